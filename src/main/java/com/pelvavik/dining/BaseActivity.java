/*
 * Common base for the app's screens. In onCreate each subclass registers itself with
 * DiningApplication, and in onDestroy it removes itself, which lets the application act on all of
 * them together. It also reports pause and resume to the analytics SDK and gives access to the
 * shared "config" preferences, where the login token is stored.
 */
package com.pelvavik.dining;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelvavik.dining.autolayout.AutoLayoutActivity;
import com.pelvavik.dining.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AutoLayoutActivity {
    private DiningApplication application;

    /** 获取 Token */
    public String getToken() {
        SharedPreferences spf = getSharedPreferences("config", MODE_PRIVATE);
        // An empty string means no token is stored. LogoutListener writes that same empty value to
        // log out, and RegisterCallback writes a real token under this key.
        return spf.getString("token", "");
    }

    /** 获取 config SharedPreferences */
    public SharedPreferences getConfigPreferences() {
        return getSharedPreferences("config", MODE_PRIVATE);
    }

    public void applyStatusBarTint() {
        StatusBarUtil.applyTint(this);
    }

    /** 获取版本号名称 */
    public String getVersionName() {
        PackageManager manager = this.getPackageManager();
        String version;
        try {
            // Flag 0 asks for the basic package info, which is enough to read versionName.
            version = manager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure a fixed message is returned in place of a version name. Callers that pass
            // the result to VersionUtil.parseVersionCode then receive text that is not a version.
            version = "获取版本号失败";
        }
        return version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the running application object to be a DiningApplication. The
        // reference is kept so that onDestroy can unregister the same instance.
        application = (DiningApplication) getApplication();
        application.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with MobclickAgent.onResume below, so the SDK sees each screen's pause and
        // resume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
