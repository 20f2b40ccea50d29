/*
 * Tints the status bar black. On KitKat and later it first sets the translucent-status window
 * flag. A SystemBarTintManager built afterwards reads that flag, adds its tint view and colours
 * it. The flag must be set before the manager is constructed, because the constructor reads the
 * window flags.
 */
package com.pelvavik.dining.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.pelvavik.dining.R;

public class StatusBarUtil {

	public static void applyTint(Activity context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentFlag(context, true);
		}
	
		SystemBarTintManager tintManager = new SystemBarTintManager(context);
		tintManager.setStatusTintVisible(true);
		tintManager.setStatusTintResource(R.color.black);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentFlag(Activity activity, boolean on) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			// The off branch clears only this one bit and leaves the other window flags as they
			// were.
			winParams.flags &= ~bits;
		}
		window.setAttributes(winParams);
	}
}
