/*
 * Handles the feedback-submit response and chooses an action from the data status.
 */
package com.pelvavik.dining;

import android.content.Intent;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

class FeedBackCallback extends BaseRequest {

    final FeedBackActivity activity;
    
    FeedBackCallback(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onError() {
		
	}

	@Override
	public void onSuccess(JSONObject response) {
        if(response.optInt("code") == 1){
            // Status 0 sends the user to login and closes this screen, and status 1 confirms and
            // closes. Any other status, or a code other than 1, leaves the screen open with no
            // message.
            switch(response.optJSONObject("data").optInt("status")){
                case 0:
                    // 重新登录
                    Intent it2 = new Intent(activity, LoginActivity.class);
                    activity.startActivity(it2);
                    activity.finish();
                    break;
                case 1:
                    // 成功
                    ToastUtil.showToastCentered(activity, "提交成功");
                    activity.finish();
                    break;
            }
		}
	}
}
