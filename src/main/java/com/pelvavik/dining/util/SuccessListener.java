/*
 * Volley success callback tied to one BaseRequest: it dismisses that request's loading dialog if
 * showLoading is set, logs the response with the activity's class name, then passes the JSON to
 * onSuccess.
 */
package com.pelvavik.dining.util;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONObject;

class SuccessListener implements Response.Listener<JSONObject> {
	final BaseRequest request;
	final Activity activity;

	SuccessListener(BaseRequest request, Activity activity) {
		this.request = request;
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (request.showLoading) {
			request.loadingDialog.dismissLoading();
		}
		System.out.println(activity.getClass().getSimpleName() + "==vollery=response="
		        + response.toString());
        request.onSuccess(response);
	}
}
