/*
 * Exit button of the splash network-error dialog. It finishes the splash activity, reached through
 * the callback that built the dialog.
 */
package com.pelvavik.dining;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener {
    final SplashVersionCallback callback;

    SplashExitListener(SplashVersionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.activity.finish();
    }
}
