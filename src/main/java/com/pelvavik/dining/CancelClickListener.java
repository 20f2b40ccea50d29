package com.pelvavik.dining;

import android.view.View;

/**
 * Click listener for OrderDetailsActivity.
 */
class CancelClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;

    CancelClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This listener only closes the cancel dialog and sends no request.
        if (activity.cancelDialog != null) {
            activity.cancelDialog.cancel();
        }
    }
}
