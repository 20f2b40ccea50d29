/*
 * Stores the whole pay-info reply, as text, in the pay screen's charge field, and only then
 * enables payWxView. No code check is made, so any reply that parses enables it.
 */
package com.pelvavik.dining;

import com.pelvavik.dining.util.BaseRequest;

import org.json.JSONObject;

/**
 * HTTP callback for PayActivity.
 */
class PayInfoCallback extends BaseRequest {
    final PayActivity activity;

    PayInfoCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.payWxView.setEnabled(true);
        activity.charge = response.toString();
    }

    @Override
    public void onError() {
    }
}
