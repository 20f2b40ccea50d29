/*
 * Base class for Volley requests. A subclass calls request, which appends the parameter string to
 * the URL, optionally shows a loading dialog, and queues an ApiRequest on the application's queue.
 * The success and error listeners dismiss that dialog when showLoading is set, then call onSuccess
 * or onError. setShowLoading must be called before request for the dialog to appear.
 */
package com.pelvavik.dining.util;

import android.app.Activity;

import com.android.volley.Request;
import com.pelvavik.dining.DiningApplication;
import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.view.LoadingDialog2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest {
    boolean showLoading;
    LoadingDialog2 loadingDialog;
	private int method = Request.Method.POST;
	Map<String, String> params = new HashMap<String, String>();

	private void sendRequest(Activity activity, String url, String requestParams) {
		StringBuffer sb = new StringBuffer();

		if (requestParams.equals("")) {
			sb.append(url);
		} else {
			sb.append(url);
			sb.append(requestParams);
		}
		
		if(this.showLoading){
            // The dialog is kept in a field so that the success and error listeners can dismiss it
            // later.
            this.loadingDialog=new LoadingDialog2(activity);
            this.loadingDialog.show();
        }
		System.out.println(activity.getClass().getSimpleName() + "==vollery==" + sb.toString());
		
		// Passes this object to both listeners, which is how the response reaches onSuccess or
		// onError.
		ApiRequest apiRequest = new ApiRequest(this, method, sb.toString(), null, new SuccessListener(this, activity), new VolleyErrorListener(this, activity));
		
		DiningApplication.getInstance().getRequestQueue().add(apiRequest);
	}

	public abstract void onError();

	public void request(Activity activity, String url, RequestParams requestParams) {
		sendRequest(activity, url, requestParams.toString());
	}

	public abstract void onSuccess(JSONObject response);
	
	public void setShowLoading(boolean isShowLoading) {
        this.showLoading = isShowLoading;
    }
}
