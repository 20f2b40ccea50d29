package com.pelvavik.dining;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavik.dining.vo.UserInfo;
import com.pelvavik.dining.vo.loader.UserInfoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the single app instance, the list of open activities and a lazily loaded user.
 */
public class DiningApplication extends Application {
	private static DiningApplication instance = null;
	private List<Activity> activities = new ArrayList<Activity>();
	
	private List<Activity> otherActivities = new ArrayList<Activity>();

	private UserInfo userInfo;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// instance is set only here, so getInstance returns null before the application has been
		// created.
		instance = this;
	}
	public static DiningApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public UserInfo getUserInfo() {
		// The user info is loaded once on first request and cached after that.
		if (userInfo == null) {
			userInfo = UserInfoLoader.load(this);
		}
		return userInfo;
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	
	public void finishAll() {
		// Activities are finished but not removed here; removal relies on removeActivity.
		for (Activity activity : activities) {
			activity.finish();
		}
	}
	public void clearToken() {
		SharedPreferences configPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = configPreferences.edit();
		// Only the token key is removed; commit writes it synchronously.
		editor.remove("token");
		editor.commit();
	}
}
