/*
 * Handles the sex-update response. It closes the screen whatever the response contains.
 */
package com.pelvavik.dining;

import com.pelvavik.dining.util.BaseRequest;

import org.json.JSONObject;

class UserInfoSexCallback extends BaseRequest {

    final UserInfoSexActivity activity;

    UserInfoSexCallback(UserInfoSexActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onError() {
		
	}

	@Override
	public void onSuccess(JSONObject response) {
        activity.finish();
	}
}
