/*
 * Handles the two buttons of the splash upgrade dialog. The dialog is closed first. Then action 1
 * finishes the splash screen and calls finishAll, and any other action continues to the next page.
 */
package com.pelvavik.dining;

import android.view.View;

class SplashButtonListener implements View.OnClickListener {
    final SplashActivity activity;
    final int action;

    SplashButtonListener(SplashActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.upgradeDialog != null) {
            this.activity.upgradeDialog.cancel();
        }
        if (this.action == 1) {
            this.activity.finish();
            DiningApplication.getInstance().finishAll();
        } else {
            this.activity.jumpToNextPage();
        }
    }
}
