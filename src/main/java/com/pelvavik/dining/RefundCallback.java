/*
 * Handles the reply to a refund request on the order details screen. After the code-1 check, the
 * data status picks a toast. Status 1 also reloads the order details, so the progress views are
 * redrawn from the new record.
 */
package com.pelvavik.dining;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

/**
 * HTTP callback for OrderDetailsActivity.
 */
class RefundCallback extends BaseRequest {
    final OrderDetailsActivity activity;

    RefundCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Replies with any other code return here, so the cancel dialog stays open.
        if (response.optInt("code") != 1) {
            return;
        }
        JSONObject data = response.optJSONObject("data");
        // A status outside 1, 2, 3 and -1 shows no toast but still closes the dialog.
        if (data.optInt("status") == 1) {
            ToastUtil.showToastCentered(activity, "\u9000\u9910\u8bf7\u6c42\u5df2\u63d0\u4ea4");
            // The reload goes through OrderDetailLoadCallback, which draws over the views set by
            // the previous status.
            activity.requestFoodDetails();
        } else if (data.optInt("status") == 2) {
            ToastUtil.showToastCentered(activity, data.optString("msg"));
        } else if (data.optInt("status") == 3) {
            ToastUtil.showToastCentered(activity, "\u7269\u6d41\u5df2\u914d\u9001");
        } else if (data.optInt("status") == -1) {
            ToastUtil.showToastCentered(activity, "\u9000\u9910\u5931\u8d25");
        }
        // The cancel dialog is cancelled on every path that gets past the code check.
        if (activity.cancelDialog != null) {
            activity.cancelDialog.cancel();
        }
    }

    @Override
    public void onError() {
    }
}
