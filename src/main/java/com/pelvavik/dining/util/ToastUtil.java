/*
 * Keeps one shared Toast for plain and centred messages and reuses it where possible, changing
 * only its text, duration and gravity.
 */
package com.pelvavik.dining.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	static Toast toast = null;

	public static void showToast(Context context, String text) {
		// A toast left centred by showToastCentered is replaced rather than reused, because
		// showToast never resets gravity; the new toast uses the default position.
		if (toast == null || toast.getGravity() == Gravity.CENTER) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showToastCentered(Context context, String text) {
		// The first toast is built with the given context and kept; later calls reuse it and do
		// not use their own context.
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(text);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();

	}
}
