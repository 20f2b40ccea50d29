/*
 * Handles a manual version check from the user screen. If the server's version code is higher,
 * showUpdateDialog receives the description, the url and isCompel. Otherwise a fixed toast is
 * shown. Errors are ignored.
 */
package com.pelvavik.dining;

import org.json.JSONObject;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;
import com.pelvavik.dining.util.VersionUtil;

class UserVersionCallback extends BaseRequest {
    final UserActivity activity;

    UserVersionCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Unlike the splash check, no navigation mode is saved here, and equal versions lead to
        // the toast.
        if (VersionUtil.parseVersionCode(this.activity.getVersionName()) < VersionUtil.parseVersionCode(response.optString("AndroidVerison"))) {
            this.activity.showUpdateDialog(response.optString("AndroidDES"), response.optString("AndroidUrl"), response.optInt("isCompel"));
        } else {
            ToastUtil.showToastCentered(this.activity, "已是最新版");
        }
    }

    @Override
    public void onError() {
        // no-op
    }
}
