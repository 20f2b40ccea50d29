/*
 * Handles the server reply to an order cancellation. A reply is acted on only when its code is 1.
 * The status inside data then picks a toast. Status 1 also sends weekDay back to the caller with
 * RESULT_OK and closes the details screen.
 */
package com.pelvavik.dining;

import android.app.Activity;
import android.content.Intent;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

/**
 * HTTP callback for OrderDetailsActivity.
 */
class CancelOrderCallback extends BaseRequest {
    final OrderDetailsActivity activity;

    CancelOrderCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Any other code is dropped without a message. That includes a missing code, which optInt
        // reads as 0.
        if (response.optInt("code") != 1) {
            return;
        }
        JSONObject data = response.optJSONObject("data");
        switch (data.optInt("status")) {
            case 1:
                ToastUtil.showToastCentered(activity, "\u8ba2\u5355\u53d6\u6d88\u6210\u529f");
                Intent intent = new Intent();
                // The caller receives weekDay in its onActivityResult, next to RESULT_OK.
                intent.putExtra("weekDay", activity.weekDay);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case 2:
                // Status 2 shows the server's own msg text rather than a fixed message.
                ToastUtil.showToastCentered(activity, data.optString("msg"));
                break;
            // Every other status, including a missing one, gets the generic failure toast.
            default:
                ToastUtil.showToastCentered(activity, "\u53d6\u6d88\u8ba2\u5355\u5931\u8d25");
                break;
        }
    }

    @Override
    public void onError() {
    }
}
