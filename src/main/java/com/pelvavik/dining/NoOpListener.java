/*
 * A dialog button listener for the user screen that does nothing, so pressing its button triggers
 * no action of its own.
 */
package com.pelvavik.dining;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {
    final UserActivity activity;

    NoOpListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
