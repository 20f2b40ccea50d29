package com.pelvavik.dining;

import android.content.DialogInterface;

class SplashExitListener implements DialogInterface.OnClickListener {
    final SplashVersionCallback splash;

    SplashExitListener(SplashVersionCallback splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only finishes the splash activity.
        this.splash.activity.finish();
    }
}
