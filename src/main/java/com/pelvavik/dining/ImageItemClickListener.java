/*
 * Reacts to taps in the image grid. The first cell opens the camera, and any other cell decodes
 * the tapped image and uploads it right away.
 */
package com.pelvavik.dining;

import android.view.View;
import android.widget.AdapterView;

import com.pelvavik.dining.camean.CameraUtil;

/**
 * Grid item click listener for SelectImageActivity.
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final SelectImageActivity activity;

    ImageItemClickListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is handled apart from the rest and never read from the adapter.
        if (position == 0) {
            CameraUtil.openCamera(activity);
        } else {
            // For every position after 0, the adapter must return the file path as a String, or
            // this cast fails.
            String path = (String) parent.getItemAtPosition(position);
            activity.selectedBitmap = activity.decodeSampledBitmap(path);
            activity.uploadImage(path, null, 0);
        }
    }
}
