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
        // This listener only closes the loading dialog and sends no request.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
    }
}
