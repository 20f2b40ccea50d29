/*
 * Handles the login response for LoginActivity. Its loading dialog is dismissed on both error and
 * success. When code and status are both 1, the user's profile is stored in the "config"
 * preferences and MainActivity opens in place of the login screen. Otherwise a centered toast is
 * shown: status 2 means a wrong user name or password, any other status means the account is no
 * longer valid, and a code other than 1 means login failed.
 */
package com.pelvavik.dining;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class LoginCallback extends BaseRequest {
   final LoginActivity activity;

   LoginCallback(LoginActivity activity)
   {
     this.activity = activity;
   }

   @Override
   public void onError()
   {
     this.activity.loadingDialog.dismiss();
   }

   @Override
   public void onSuccess(JSONObject response)
   {
     this.activity.loadingDialog.dismiss();
     // optInt gives 0 when "code" is absent, so such a response takes the login-failed branch.
     if (response.optInt("code") == 1)
     {
       JSONObject data = response.optJSONObject("data");
       if (data.optInt("status") == 1)
       {
         // Same "config" preferences file in private mode. commit() writes synchronously so
         // MainActivity reads the token at once.
         SharedPreferences.Editor editor = this.activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
         editor.putString("token", data.optString("token"));
         editor.putString("phone", data.optString("phone"));
         editor.putString("address", data.optString("address"));
         editor.putString("areaName", data.optString("areaName"));
         editor.putString("name", data.optString("name"));
         editor.putString("img", data.optString("img"));
         editor.commit();
        // Signs the profile in to Umeng analytics under the text typed in the activity's name
        // field, not a value from the server.
        MobclickAgent.onProfileSignIn( this.activity.nameEdit.getText().toString());
         Intent intent = new Intent(this.activity, MainActivity.class);
         // optBoolean gives false when the server leaves out firstSingle.
         intent.putExtra("firstSingle", data.optBoolean("firstSingle"));
         this.activity.startActivity(intent);
         // Finishing the login screen means going back from MainActivity does not return to it.
         this.activity.finish();
       }
       else if (data.optInt("status") == 2)
       {
         ToastUtil.showToastCentered(this.activity, "用户名或密码不正确");
       }
       else
       {
         ToastUtil.showToastCentered(this.activity, "该用户已失效");
       }
     }
     else
     {
       ToastUtil.showToastCentered(this.activity, "登录失败");
     }
   }
 }
