/*
 * Loads the user profile into UserInfoActivity. It stores the returned fields on the activity,
 * caches the avatar path, and shows the avatar, name, sex and phone. A bad data status logs the
 * user out.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.CircleTransform;

import org.json.JSONObject;

class UserInfoCallback extends BaseRequest {

    final UserInfoActivity activity;
    
    UserInfoCallback(UserInfoActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onError() {
		
	}

	@Override
	public void onSuccess(JSONObject response) {
        if(response.optInt("code") == 1){
            JSONObject data = response.optJSONObject("data");
            if(data.optInt("status") == 1){
                // 成功
                activity.avatarUrl = data.optString("img");
                activity.phone = data.optString("phone");
                activity.sex = data.optString("sex");
                activity.name = data.optString("name");

                // The avatar path is saved to the config preferences, so other screens reading
                // "img" see the latest value.
                activity.getConfigPreferences().edit().putString("img", activity.avatarUrl).commit();
                // The image URL is the base imageUrl followed by the returned relative path, shown
                // cropped to a circle.
                Glide.with(activity).load(ApiConfig.imageUrl + activity.avatarUrl).transform(new CircleTransform(activity)).into(activity.avatarView);
                activity.nameText.setText(activity.name);
                // optString returns an empty string for a missing field, so equals never sees
                // null. Sex "1" shows 男, "2" shows 女, and any other value leaves the text
                // unchanged.
                if(activity.sex.equals("1")){
                    activity.sexText.setText("男");
                }else if(activity.sex.equals("2")){
                    activity.sexText.setText("女");
                }
                activity.phoneText.setText(activity.phone);
            }else{
                // 失败
                DiningApplication.getInstance().clearToken();
                Toast.makeText(activity, "账户信息已变更,请重新登录!", Toast.LENGTH_LONG).show();
                DiningApplication.getInstance().finishAll();
                Intent it = new Intent(activity, LoginActivity.class);
                activity.startActivity(it);
            }
        }
	}
}
