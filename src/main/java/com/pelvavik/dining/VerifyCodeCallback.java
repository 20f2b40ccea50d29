/*
 * Handles the verification-code check on the forgot-password screen. A valid code moves on to
 * login, and a wrong code shows a toast.
 */
package com.pelvavik.dining;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

class VerifyCodeCallback extends BaseRequest {

    final ForgetCodeActivity activity;

    VerifyCodeCallback(ForgetCodeActivity activity) {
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
                    // 成功
                    activity.requestLogin();
                    break;
                case 2:
                    // 验证码不正确
                    ToastUtil.showToastCentered(activity, "验证码不正确");
                    break;
            }
		}
	}
}
