/*
 * Handles a button of the user screen's update dialog. The dialog is cancelled if it exists. Only
 * action 1 also finishes the screen and calls finishAll, so any other action only closes the
 * dialog.
 */
package com.pelvavik.dining;

import android.view.View;

class UserExitListener implements View.OnClickListener {
    final UserActivity activity;
    final int action;

    UserExitListener(UserActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.updateDialog != null) {
            this.activity.updateDialog.cancel();
        }
        if (this.action == 1) {
            this.activity.finish();
            DiningApplication.getInstance().finishAll();
        }
    }
}
