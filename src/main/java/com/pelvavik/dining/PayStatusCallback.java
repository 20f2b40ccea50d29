package com.pelvavik.dining;

import com.pelvavik.dining.util.BaseRequest;

import org.json.JSONObject;

/**
 * HTTP callback for PayActivity.
 */
class PayStatusCallback extends BaseRequest {
    final PayActivity activity;

    PayStatusCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response.optInt("code") != 1) {
            return;
        }
        JSONObject data = response.optJSONObject("data");
        // Keeps polling every 2000 ms until status is 1. A code other than 1 stops the polling for
        // good.
        if (data.optInt("status") == 1) {
            if (activity.successDialog != null) {
                activity.successDialog.cancel();
            }
            activity.finish();
        } else if (!activity.isFinishing()) {
            // The what value 1 is ignored by PayPollHandler, which checks on every message. A pay
            // screen that the user has left polls no more.
            activity.handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    @Override
    public void onError() {
        if (activity.successDialog != null) {
            activity.successDialog.cancel();
        }
    }
}
