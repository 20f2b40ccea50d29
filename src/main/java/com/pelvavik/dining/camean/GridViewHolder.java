/*
 * Caches the image view of one grid cell for reuse by ImageGridAdapter.
 */
package com.pelvavik.dining.camean;

import android.widget.ImageView;

class GridViewHolder{
    ImageView imageView;
    final ImageGridAdapter adapter;

    GridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
