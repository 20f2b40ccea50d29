/*
 * Logs the user out when a dialog button on the user screen is pressed. It clears the stored
 * token, tells the analytics SDK the profile has signed off, starts the login screen, finishes the
 * user screen and then calls finishAll on the application.
 */
package com.pelvavik.dining;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

class LogoutListener implements DialogInterface.OnClickListener {
    final UserActivity activity;

    LogoutListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences = this.activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // An empty token is the same value BaseActivity.getToken returns when nothing is stored.
        editor.putString("token", "");
        // commit writes synchronously, so the token is already cleared before the login screen
        // starts.
        editor.commit();
        MobclickAgent.onProfileSignOff();
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        DiningApplication.getInstance().finishAll();
    }
}
