/*
 * Carries work back to the image picker screen by message code. Code 1 calls showFloderPopup. Code
 * 2 builds a grid adapter from currentFloder and attaches it to the grid. Other codes are ignored.
 */
package com.pelvavik.dining;

import android.os.Handler;
import android.os.Message;

import com.pelvavik.dining.camean.ImageGridAdapter;

/**
 * Handler for SelectImageActivity.
 */
class SelectImageHandler extends Handler {
    final SelectImageActivity activity;

    SelectImageHandler(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showFloderPopup();
                break;
            case 2:
                // A new adapter is built each time instead of updating the old one, so the grid
                // shows whatever currentFloder holds when the message is handled.
                activity.imageAdapter = new ImageGridAdapter(activity, activity.currentFloder);
                activity.gridView.setAdapter(activity.imageAdapter);
                activity.imageAdapter.notifyDataSetChanged();
                break;
        }
    }
}
