/*
 * Keeps an activity's character counter in step with a name field: after each edit, countText
 * shows the field's current length.
 */
package com.pelvavik.dining;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows in countText how many characters the name has.
 */
class NameTextWatcher implements TextWatcher {

	final UserInfoNameActivity activity;

	NameTextWatcher(UserInfoNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// String.valueOf is needed because setText(int) would read the number as a resource id;
		// for example "abc" shows 3, and an empty field shows 0.
		activity.countText.setText(String.valueOf(s.length()));
	}
}
