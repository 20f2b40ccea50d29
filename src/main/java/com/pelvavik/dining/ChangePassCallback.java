/*
 * Handles the change-password response and chooses an action from the data status in the response.
 */
package com.pelvavik.dining;

import android.content.Intent;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

class ChangePassCallback extends BaseRequest {

    final ChangePassActivity activity;
    
    ChangePassCallback(ChangePassActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onError() {
		
	}

	@Override
	public void onSuccess(JSONObject response) {
        if(response.optInt("code") == 1){
            // Status 0 opens login and closes this screen, without clearing the stored token as
            // other callbacks do. Status 1 confirms and closes. Status 2 keeps the screen open so
            // the old password can be entered again. Any other status does nothing.
            switch(response.optJSONObject("data").optInt("status")){
                case 0:
                    // 重新登录
                    Intent it2 = new Intent(activity, LoginActivity.class);
                    activity.startActivity(it2);
                    activity.finish();
                    break;
                case 1:
                    // 成功
                    ToastUtil.showToastCentered(activity, "修改成功");
                    activity.finish();
                    break;
                case 2:
                    // 旧密码不正确
                    ToastUtil.showToastCentered(activity, "原密码不正确");
                    break;
            }
		}
	}
}
