/*
 * Closes the splash upgrade dialog and passes the url, fixed when the listener was created, to
 * UpdateManager, which then shows its own update dialog.
 */
package com.pelvavik.dining;

import android.view.View;

import com.pelvavik.dining.util.UpdateManager;

class SplashLinkListener implements View.OnClickListener {
    final SplashActivity activity;
    final String url;

    SplashLinkListener(SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.upgradeDialog != null) {
            this.activity.upgradeDialog.cancel();
        }
        new UpdateManager(this.activity, this.url).showUpdateDialog();
    }
}
