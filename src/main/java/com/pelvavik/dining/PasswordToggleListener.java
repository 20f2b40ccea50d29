/*
 * Toggles the new-password field between masked and plain text and swaps the eye icon to match.
 */
package com.pelvavik.dining;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener {

    final ForgetCodeActivity activity;

    PasswordToggleListener(ForgetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field counts as plain only when its transformation is the HideReturns singleton. Any
        // other method takes the else branch and reveals the text.
        if(activity.newPassEdit.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
            activity.newPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.toggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.fl_login_pass_see));
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text.
            activity.newPassEdit.setSelection(activity.newPassEdit.getText().length());
        }else{
            activity.toggleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.fl_login_pass_see_down));
            activity.newPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.newPassEdit.setSelection(activity.newPassEdit.getText().length());
        }
    }
}
