/*
 * Watches the reset form's fields and enables submit only when both the code and phone fields are
 * filled.
 */
package com.pelvavik.dining;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CodeTextWatcher implements TextWatcher {

    final ForgetCodeActivity activity;

    CodeTextWatcher(ForgetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each field needs at least 2 characters; clearing a field disables the button again.
        if(activity.codeEdit.getText().toString().length() > 1 && activity.phoneEdit.getText().toString().length() > 1){
            activity.submitText.setEnabled(true);
        } else {
            activity.submitText.setEnabled(false);
        }
        // The password toggle icon becomes visible after any edit, even one that empties a field.
        activity.toggleIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
