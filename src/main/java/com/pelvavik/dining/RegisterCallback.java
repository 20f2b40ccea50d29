/*
 * Completes registration from the server reply. On code 1 with status 1, it saves the new user's
 * token and profile fields into the shared "config" preferences, opens the main screen and closes
 * the registration screen. Status 2 shows a toast for a wrong verification code. Any other code or
 * status does nothing.
 */
package com.pelvavik.dining;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

/**
 * HTTP callback for RegisteredActivity.
 */
class RegisterCallback extends BaseRequest {
    final RegisteredActivity activity;

    RegisterCallback(RegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A reply whose code is not 1 gives no feedback, and the user stays on the form.
        if (response.optInt("code") != 1) {
            return;
        }
        JSONObject data = response.optJSONObject("data");
        switch (data.optInt("status")) {
            case 1:
                ToastUtil.showToastCentered(activity, "\u6ce8\u518c\u6210\u529f");
                // The same "config" file is read by BaseActivity.getToken.
                SharedPreferences prefs = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Missing keys are stored as empty strings, since optString falls back to "". An
                // empty token reads as logged out in BaseActivity.getToken.
                editor.putString("token", data.optString("token"));
                editor.putString("phone", data.optString("phone"));
                editor.putString("address", data.optString("address"));
                editor.putString("areaName", data.optString("areaName"));
                editor.putString("name", data.optString("name"));
                editor.putString("img", data.optString("img"));
                // commit is synchronous, so all six values are on disk before MainActivity starts.
                editor.commit();
                Intent intent = new Intent(activity, MainActivity.class);
                // firstSingle is read as a boolean, and a missing key gives false.
                intent.putExtra("firstSingle", data.optBoolean("firstSingle"));
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                ToastUtil.showToastCentered(activity, "\u9a8c\u8bc1\u7801\u8f93\u5165\u9519\u8bef");
                break;
        }
    }

    @Override
    public void onError() {
    }
}
