/*
 * Works like the splash link button, but for the user screen. It cancels the update dialog and
 * lets UpdateManager show an update dialog for the url given at creation.
 */
package com.pelvavik.dining;

import android.view.View;

import com.pelvavik.dining.util.UpdateManager;

class UserLinkListener implements View.OnClickListener {
    final UserActivity activity;
    final String url;

    UserLinkListener(UserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.updateDialog != null) {
            this.activity.updateDialog.cancel();
        }
        new UpdateManager(this.activity, this.url).showUpdateDialog();
    }
}
