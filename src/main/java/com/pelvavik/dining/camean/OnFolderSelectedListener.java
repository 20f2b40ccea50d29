/*
 * Callback that receives the folder a user picks from the folder popup.
 */
package com.pelvavik.dining.camean;

public interface OnFolderSelectedListener {
    void onFolderSelected(ImageFloder floder);
}
