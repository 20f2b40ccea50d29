package com.pelvavik.dining.util;

import android.app.Activity;

import com.pelvavik.dining.http.RequestParams;

/**
 * A BaseRequest with onStart(), run as the request goes out. A failure needs nothing more here:
 * VolleyErrorListener has already told the user.
 */
public abstract class LoadingJsonCallback extends BaseRequest {

	public void onStart() {
	}

	@Override
	public void request(Activity activity, String url, RequestParams requestParams) {
		onStart();
		super.request(activity, url, requestParams);
	}

	@Override
	public void onError() {
	}
}
