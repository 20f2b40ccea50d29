package com.pelvavik.dining;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the single app instance, the list of open activities and a lazily made request queue.
 */
public class DiningApplication extends Application {
	private static DiningApplication instance = null;
	private List<Activity> activities = new ArrayList<Activity>();
	
	private List<Activity> otherActivities = new ArrayList<Activity>();

	private RequestQueue requestQueue;
	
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

	public RequestQueue getRequestQueue() {
		// The request queue is made on first request and kept after that.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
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
