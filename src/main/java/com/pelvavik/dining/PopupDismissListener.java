/*
 * Hooked to a popup on the image picker screen. It resets whatever dimming the screen applied
 * while the popup was showing.
 */
package com.pelvavik.dining;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup dismiss listener for SelectImageActivity; restores the window alpha.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SelectImageActivity activity;

    PopupDismissListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        // The attributes must be set back on the window. Changing the fetched LayoutParams alone
        // has no visible effect.
        activity.getWindow().setAttributes(params);
    }
}
