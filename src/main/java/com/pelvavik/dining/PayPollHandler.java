/*
 * Runs one payment status check each time a message arrives, on the looper of the thread that
 * created the handler. PayStatusCallback posts the delayed messages that turn this into a polling
 * loop.
 */
package com.pelvavik.dining;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for PayActivity.
 */
class PayPollHandler extends Handler {
    final PayActivity activity;

    PayPollHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.checkPayStatus();
    }
}
