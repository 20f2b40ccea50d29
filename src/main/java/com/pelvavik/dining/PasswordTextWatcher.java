/*
 * Shows the activity's cleanIcon while the watched password field holds any text and hides it when
 * the field is empty, checked after every edit.
 */
package com.pelvavik.dining;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clean icon while the old password has text.
 */
class PasswordTextWatcher implements TextWatcher {

	final ChangePassActivity activity;

	PasswordTextWatcher(ChangePassActivity activity) {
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
		// INVISIBLE rather than GONE keeps the icon's space in the layout, so the field does not
		// shift as text comes and goes.
		activity.cleanIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
