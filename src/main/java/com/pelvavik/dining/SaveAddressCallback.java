/*
 * Handles the response to saving an address in AddressActivity. On status 1 it shows a success
 * toast, copies the area, address and name fields into the config preferences so other screens
 * read the new values, and closes the screen. Any other status clears the token and sends the user
 * back to login. Errors and codes other than 1 change nothing.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

class SaveAddressCallback extends BaseRequest {
   final AddressActivity activity;

   SaveAddressCallback(AddressActivity activity)
   {
     this.activity = activity;
   }

   @Override
   public void onError()
   {
   }

   @Override
   public void onSuccess(JSONObject response)
   {
     if (response.optInt("code") == 1)
     {
       JSONObject data = response.optJSONObject("data");
       if (data.optInt("status") == 1)
       {
         ToastUtil.showToast(this.activity, "地址保存成功");

        // The stored values come from the form as typed, not from the server response.
        SharedPreferences.Editor editor = this.activity.getConfigPreferences().edit();
         editor.putString("areaName", this.activity.buildNameView.getText().toString());
         editor.putString("address", this.activity.addressEdit.getText().toString());
         editor.putString("name", this.activity.nameEdit.getText().toString());
         // commit writes synchronously before finish, so the screen shown next reads the updated
         // values.
         editor.commit();
         this.activity.finish();
       }
       else
       {
         DiningApplication.getInstance().clearToken();
         Toast.makeText(this.activity, "账户信息已变更,请重新登录!", Toast.LENGTH_LONG).show();
         DiningApplication.getInstance().finishAll();
         Intent intent = new Intent(this.activity, LoginActivity.class);
         this.activity.startActivity(intent);
       }
     }
   }
 }
