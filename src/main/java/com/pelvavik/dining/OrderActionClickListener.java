/*
 * One listener class serves two order-detail buttons. The action code fixed at construction picks
 * the request: 1 asks to cancel the dinner and 2 asks for a refund.
 */
package com.pelvavik.dining;

import android.view.View;

/**
 * Click listener for OrderDetailsActivity.
 */
class OrderActionClickListener implements View.OnClickListener {
    final OrderDetailsActivity activity;
    final int action;

    OrderActionClickListener(OrderDetailsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Any other action value makes the click do nothing.
        switch (action) {
            case 1:
                activity.requestCancelDinner();
                break;
            case 2:
                activity.requestRefund();
                break;
        }
    }
}
