package com.pelvavik.dining;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

/**
 * HTTP callback for RegisteredActivity.
 */
class RegisterCodeCallback extends BaseRequest {
    final RegisteredActivity activity;

    RegisterCodeCallback(RegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response.optInt("code") != 1) {
            return;
        }
        JSONObject data = response.optJSONObject("data");
        // Status 2 and status 3 show different toasts and do not start the timer, so the user can
        // ask for a new code right away.
        switch (data.optInt("status")) {
            case 1:
                // A fresh 60-second timer ticking once per second. It replaces the one held in
                // countDownTimer without cancelling it, so two timers could update the same view.
                activity.countDownTimer = new CodeCountDownTimer(activity, 60000L, 1000L);
                activity.countDownTimer.start();
                ToastUtil.showToastCentered(activity, "\u53d1\u9001\u6210\u529f");
                break;
            case 2:
                ToastUtil.showToastCentered(activity, "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                break;
            case 3:
                ToastUtil.showToastCentered(activity, "\u8be5\u624b\u673a\u53f7\u5df2\u88ab\u5360\u7528");
                break;
        }
    }

    @Override
    public void onError() {
    }
}
