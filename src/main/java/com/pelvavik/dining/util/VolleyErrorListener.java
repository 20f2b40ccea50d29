/*
 * Volley error callback for one BaseRequest. It dismisses the loading dialog if one was shown,
 * then shows a network-failure toast unless the activity's simple class name is SplashActivity.
 * Finally it calls onError.
 */
package com.pelvavik.dining.util;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyErrorListener implements Response.ErrorListener {
	final BaseRequest request;
	final Activity activity;

	VolleyErrorListener(BaseRequest request, Activity activity) {
		this.request = request;
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if(request.showLoading){
            request.loadingDialog.dismissLoading();
        }
		if (!activity.getClass().getSimpleName().equals("SplashActivity")) {
			ToastUtil.showToast(activity, "网络连接失败,请检查网络");
		}
		request.onError();
	}
}
