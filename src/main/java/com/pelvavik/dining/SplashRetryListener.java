package com.pelvavik.dining;

import android.content.DialogInterface;

class SplashRetryListener implements DialogInterface.OnClickListener {
    final SplashVersionCallback splash;

    SplashRetryListener(SplashVersionCallback splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs the version check again, which reports back to a new callback.
        this.splash.activity.checkVersion();
    }
}
