/*
 * Keeps the login form scrolled down and enables the login button on every text change.
 */
package com.pelvavik.dining;

import android.text.Editable;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher {

	final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
		this.activity = activity;
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 滚动轴
        activity.scrollView.scrollTo(0, activity.scrollView.getHeight());
        activity.loginButton.setEnabled(true);
        activity.loginButton.setTextColor(activity.getResources().getColor(R.color.black));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
