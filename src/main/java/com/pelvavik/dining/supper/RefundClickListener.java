/*
 * Starts the refund for one dish when the dialog's refund button is tapped.
 */
package com.pelvavik.dining.supper;

import android.view.View;

class RefundClickListener implements View.OnClickListener {

    final String weekDay;
    final int position;
    final String orderId;
    final SupperFragment fragment;

    RefundClickListener(SupperFragment fragment, String weekDay, int position, String orderId) {
        this.fragment = fragment;
        this.weekDay = weekDay;
        this.position = position;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        // The dialog stays open here; RefundCallback cancels it once a code 1 reply arrives.
        fragment.refundFood(weekDay, position, orderId);
    }

}
