package com.pelvavik.dining.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

	/** 屏幕宽度 (px) */
	public static int getScreenWidth(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	/** 屏幕高度 (px) */
	public static int getScreenHeight(Activity activity) {
		return getMetrics(activity).heightPixels;
	}

	private static DisplayMetrics getMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
