/*
 * Retry button of the splash network-error dialog. It calls checkVersion on the splash activity
 * again, reached through the callback that built the dialog.
 */
package com.pelvavik.dining;

import android.content.DialogInterface;

class SplashRetryListener implements DialogInterface.OnClickListener {
    final SplashVersionCallback callback;

    SplashRetryListener(SplashVersionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.activity.checkVersion();
    }
}
