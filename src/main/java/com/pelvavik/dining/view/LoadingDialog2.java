package com.pelvavik.dining.view;

import android.content.Context;

/**
 * The same progress dialog as LoadingDialog, under the name the requests and payment screens use.
 */
public class LoadingDialog2 extends LoadingDialog {

	public LoadingDialog2(Context context) {
		super(context);
	}
}
