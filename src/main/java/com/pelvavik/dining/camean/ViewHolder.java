/*
 * Caches the thumbnail, name, count and check views of one folder row for ImageFolderAdapter.
 */
package com.pelvavik.dining.camean;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
    ImageView thumbnail;
    TextView countText;
    TextView nameText;
    ImageView checkIcon;
    final ImageFolderAdapter adapter;

    ViewHolder(ImageFolderAdapter adapter) {
        this.adapter = adapter;
    }
}
