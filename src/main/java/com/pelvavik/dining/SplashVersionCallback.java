/*
 * Decides where the splash screen goes after the version check. The local and server version names
 * are turned into codes and compared. A higher server code opens the upgrade dialog, and otherwise
 * the app continues to the next page. On both paths a navigation mode is saved first if none is
 * stored. A network error shows a dialog that cannot be cancelled and offers exit or retry.
 */
package com.pelvavik.dining;

import android.app.AlertDialog;

import org.json.JSONObject;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.VersionUtil;

class SplashVersionCallback extends BaseRequest {
    final SplashActivity activity;

    SplashVersionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The server key is read as spelled, AndroidVerison. Equal codes count as up to date and
        // take the else branch.
        if (VersionUtil.parseVersionCode(this.activity.getVersionName()) < VersionUtil.parseVersionCode(response.optString("AndroidVerison"))) {
            if (this.activity.preferences.getString("navigation", "").equals("")) {
                this.activity.saveNavigationMode(this.activity);
            }
            this.activity.showUpgradeDialog(response.optString("AndroidDES"), response.optString("AndroidUrl"), response.optInt("isCompel"));
        } else {
            if (this.activity.preferences.getString("navigation", "").equals("")) {
                this.activity.saveNavigationMode(this.activity);
            }
            this.activity.jumpToNextPage();
        }
    }

    @Override
    public void onError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u7f51\u7edc\u8bbe\u7f6e\u3002");
        builder.setPositiveButton("\u9000\u51fa", new SplashExitListener(this));
        builder.setNegativeButton("\u91cd\u8bd5", new SplashRetryListener(this));
        builder.setCancelable(false);
        // The reply can arrive after the splash screen has started finishing. In that case no
        // dialog is shown, because its window would belong to a closing activity.
        if (!this.activity.isFinishing()) {
            builder.show();
        }
    }
}
