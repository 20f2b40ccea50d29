/*
 * Draws coloured views behind translucent system bars. The constructor uses the theme attributes
 * and the window flags to decide whether the status and navigation bars are translucent, then
 * measures the bars through SystemBarConfig. For each translucent bar it adds a hidden tint view
 * to the decor view. The setters act on the status view only when that bar is translucent. A
 * static block reads a system property through reflection once, when the class loads.
 */
package com.pelvavik.dining.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintManager {
	/**
	 * Holds the qemu.hw.mainkeys value; it stays null below KitKat or when the reflective lookup
	 * fails.
	 */
	static String hardwareKeysProp = null;

	static {
		// Reads the "qemu.hw.mainkeys" system property through reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				@SuppressWarnings("rawtypes")
				Class[] paramTypes = { String.class };
				Method get = c.getDeclaredMethod("get", paramTypes);
				get.setAccessible(true);
				Object[] params = { "qemu.hw.mainkeys" };
				hardwareKeysProp = (String) get.invoke(null, params);
			} catch (Throwable t) {
				// Any failure, such as a missing class or method, or the call itself throwing,
				// leaves the value null.
				hardwareKeysProp = null;
			}
		}
	}

	/**
	 * 系统栏尺寸配置
	 */
	private final SystemBarConfig mConfig;
	private View statusTint;
	// True if the status / navigation bar is translucent.
	private boolean statusTranslucent, navTranslucent;
	/**
	 * Records the last requested visibility; it is stored even when no status tint view exists.
	 */
	private boolean tintShown = false;
	private View navTint;

	/**
	 * Constructor.
	 * @param activity The Activity to tint.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

		// Below KitKat both flags stay false, so no tint views are added and the setters do
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			TypedArray array = activity.obtainStyledAttributes(new int[] {
					android.R.attr.windowTranslucentStatus,
					android.R.attr.windowTranslucentNavigation });
			try {
				statusTranslucent = array.getBoolean(0, false);
				navTranslucent = array.getBoolean(1, false);
			} finally {
				array.recycle();
			}

			WindowManager.LayoutParams attrs = win.getAttributes();
			// Flags already set on the window, for example by StatusBarUtil before construction,
			// turn translucency on even when the theme attribute says false.
			if ((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0)
				statusTranslucent = true;
			if ((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0)
				navTranslucent = true;
		}

		mConfig = new SystemBarConfig(activity, statusTranslucent,
				navTranslucent);
		// Without a navigation bar there is nothing to tint, so navTranslucent is cleared here;
		// this must happen before addStatusTint, which reads it to set its margin.
		if (!mConfig.hasNavigationBar()) {
			navTranslucent = false;
		}

		if (statusTranslucent) {
			// add status bar view
			addStatusTint(activity, decorViewGroup);
		}
		if (navTranslucent) {
			// add navigation bar view
			addNavTint(activity, decorViewGroup);
		}
	}

	/**
	 * Sets the tint color for the status bar, as a resource.
	 */
	public void setStatusTintResource(int res) {
		// statusTint exists only when statusTranslucent is true, so this guard also prevents
		// touching a null view.
		if (statusTranslucent) {
			statusTint.setBackgroundResource(res);
		}
	}

	/**
	 * Shows or hides the status bar tint view.
	 */
	public void setStatusTintVisible(boolean show) {
		this.tintShown = show;
		if (statusTranslucent) {
			statusTint.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * add a View as the status bar
	 */
	private void addStatusTint(Context context, ViewGroup decorViewGroup) {
		statusTint = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				mConfig.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// When the navigation bar is translucent and sits on the right side, the status tint stops
		// short of it by the bar's width.
		if (navTranslucent && !mConfig.isNavigationAtBottom()) {
			params.rightMargin = mConfig.getNavigationBarWidth();
		}
		statusTint.setLayoutParams(params);
		// translucent black
		statusTint.setBackgroundColor(0x99000000);
		// The tint starts hidden; setStatusTintVisible(true) shows it.
		statusTint.setVisibility(View.GONE);
		decorViewGroup.addView(statusTint);
	}

	/**
	 * add a View as the Navigation Bar
	 */
	private void addNavTint(Context context, ViewGroup decorViewGroup) {
		navTint = new View(context);

		FrameLayout.LayoutParams params;
		// A bottom navigation bar gets a full-width strip of the bar's height; otherwise it gets a
		// full-height strip of the bar's width on the right.
		if (mConfig.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					mConfig.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
		} else {
			params = new FrameLayout.LayoutParams(mConfig.getNavigationBarWidth(),
					FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}

		navTint.setLayoutParams(params);
		// translucent black
		navTint.setBackgroundColor(0x99000000);
		// Like the status tint, the navigation tint starts hidden.
		navTint.setVisibility(View.GONE);
		decorViewGroup.addView(navTint);
	}
}
