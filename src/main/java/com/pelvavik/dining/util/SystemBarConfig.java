package com.pelvavik.dining.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Sizes of the system bars, read from the platform's dimensions.
 */
public class SystemBarConfig {
	private final boolean mHasNavigationBar;
	private final boolean mNavigationAtBottom;
	private final int mStatusBarHeight;
	private final int mNavigationBarHeight;
	private final int mNavigationBarWidth;

	/**
	 * The translucent flags only move the content's insets, which no caller asks for; the bar
	 * sizes do not depend on them.
	 */
	public SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
		Resources res = activity.getResources();
		Configuration config = res.getConfiguration();
		boolean portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
		mStatusBarHeight = getDimension(res, "status_bar_height");
		mHasNavigationBar = readHasNavigationBar(res);
		// on a tablet (smallest width 600dp) the bar stays at the bottom in landscape too
		mNavigationAtBottom = config.smallestScreenWidthDp >= 600 || portrait;
		if (mHasNavigationBar) {
			mNavigationBarHeight = getDimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
			mNavigationBarWidth = getDimension(res, "navigation_bar_width");
		} else {
			mNavigationBarHeight = 0;
			mNavigationBarWidth = 0;
		}
	}

	private static int getDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	private static boolean readHasNavigationBar(Resources res) {
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id == 0) {
			return false;
		}
		boolean hasNav = res.getBoolean(id);
		// qemu.hw.mainkeys: "1" means hardware keys (no navigation bar), "0" forces one
		if ("1".equals(SystemBarTintManager.hardwareKeysProp)) {
			hasNav = false;
		} else if ("0".equals(SystemBarTintManager.hardwareKeysProp)) {
			hasNav = true;
		}
		return hasNav;
	}

	public boolean hasNavigationBar() {
		return mHasNavigationBar;
	}

	public boolean isNavigationAtBottom() {
		return mNavigationAtBottom;
	}

	public int getStatusBarHeight() {
		return mStatusBarHeight;
	}

	public int getNavigationBarHeight() {
		return mNavigationBarHeight;
	}

	public int getNavigationBarWidth() {
		return mNavigationBarWidth;
	}
}
