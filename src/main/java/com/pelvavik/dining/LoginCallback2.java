/*
 * Handles the login response reached from the forgot-password flow. On success it saves the user's
 * profile, records the sign-in with analytics and opens the main screen. Otherwise it reports
 * wrong credentials or an invalid account.
 */
package com.pelvavik.dining;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.pelvavik.dining.util.BaseRequest;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class LoginCallback2 extends BaseRequest {

    final ForgetCodeActivity activity;

    LoginCallback2(ForgetCodeActivity activity) {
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
                // Profile values are written to the "config" preferences. commit writes them
                // synchronously, so they are stored before MainActivity starts.
                SharedPreferences.Editor editor = activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
                editor.putString("token", data.optString("token"));
                editor.putString("name", data.optString("name"));
                editor.putString("phone", data.optString("phone"));
                editor.putString("address", data.optString("address"));
                editor.putString("areaName", data.optString("areaName"));
                editor.putString("img", data.optString("img"));
                editor.commit();
                // The analytics sign-in uses the phone number typed in the form, not the one the
                // server returned.
                MobclickAgent.onProfileSignIn(activity.phoneEdit.getText().toString());
                // 登录成功
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // Finishing this screen keeps the back button from returning to the reset form.
                activity.finish();
            }else if(data.optInt("status") == 2){
                Toast.makeText(activity, "用户名或密码不正确", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(activity, "该用户已失效", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
