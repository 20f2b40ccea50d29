/*
 * Handles the send-code response on the forgot-password screen: it starts the countdown on success
 * and shows a toast for failures.
 */
package com.pelvavik.dining;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

class SendCodeCallback extends BaseRequest {

    final ForgetCodeActivity activity;
    
    SendCodeCallback(ForgetCodeActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onError() {
		
	}

	@Override
	public void onSuccess(JSONObject response) {
        if(response.optInt("code") == 1){
            switch(response.optJSONObject("data").optInt("status")){
                case 1:
                    // 发送成功
                    activity.countDownTimer.start();
                    ToastUtil.showToastCentered(activity, "发送成功");
                    break;
                case 2:
                    // 发送失败
                    ToastUtil.showToastCentered(activity, "发送失败");
                    break;
                case 3:
                    // 用户不存在
                    ToastUtil.showToastCentered(activity, "没有该用户");
                    // Other statuses, and any code other than 1, fall through with no message.
                    break;
            }
		}
	}
}
