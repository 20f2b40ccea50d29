/*
 * Handles the rename response. When the request succeeds, it saves the name locally and closes the
 * screen.
 */
package com.pelvavik.dining;

import com.pelvavik.dining.util.BaseRequest;

import org.json.JSONObject;

class UserInfoNameCallback extends BaseRequest {

    final UserInfoNameActivity activity;

    UserInfoNameCallback(UserInfoNameActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onError() {
		
	}

	@Override
	public void onSuccess(JSONObject response) {
        // Short-circuiting returns on a bad code before data is read. Either check failing leaves
        // the screen open with no message.
        if (response.optInt("code") != 1 || response.optJSONObject("data").optInt("status") != 1) {
            return;
        }
        // The saved name is what the user typed, not a value from the response.
        activity.getConfigPreferences().edit().putString("name", activity.nameEdit.getText().toString()).commit();
        activity.finish();
	}
}
