package com.pelvavik.dining;

import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Handles the login reply. Status 1 stores the session and opens the main screen, 2 means bad
 * credentials, and any other status means the user is no longer valid.
 */
class LoginCallback extends BaseRequest {
   final LoginActivity activity;

   LoginCallback(LoginActivity paramLoginActivity)
   {
     this.activity = paramLoginActivity;
   }

   @Override
   public void onError()
   {
     // The loading dialog is closed on both error and success so it never stays on screen.
     this.activity.loadingDialog.dismiss();
   }

   @Override
   public void onSuccess(JSONObject paramJSONObject)
   {
     this.activity.loadingDialog.dismiss();
     if (paramJSONObject.optInt("code") == 1)
     {
       JSONObject localJSONObject = paramJSONObject.optJSONObject("data");
       if (localJSONObject.optInt("status") == 1)
       {
         // Same "config" preferences file in private mode (0). commit() writes synchronously so
         // MainActivity reads the token at once.
         SharedPreferences.Editor localEditor = this.activity.getSharedPreferences("config", 0).edit();
         localEditor.putString("token", localJSONObject.optString("token"));
         localEditor.putString("phone", localJSONObject.optString("phone"));
         localEditor.putString("address", localJSONObject.optString("address"));
         localEditor.putString("areaName", localJSONObject.optString("areaName"));
         localEditor.putString("name", localJSONObject.optString("name"));
         localEditor.putString("img", localJSONObject.optString("img"));
         localEditor.commit();
        MobclickAgent.onProfileSignIn( this.activity.nameEdit.getText().toString());
         Intent localIntent = new Intent(this.activity, MainActivity.class);
         // Passed to MainActivity. optBoolean gives false when the key is absent.
         localIntent.putExtra("firstSingle", localJSONObject.optBoolean("firstSingle"));
         this.activity.startActivity(localIntent);
         this.activity.finish();
       }
       else if (localJSONObject.optInt("status") == 2)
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
