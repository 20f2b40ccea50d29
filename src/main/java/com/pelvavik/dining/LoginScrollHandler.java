/*
 * Scrolls the login form down whenever a message arrives, whatever the message's what value.
 */
package com.pelvavik.dining;

import android.os.Handler;
import android.os.Message;

class LoginScrollHandler extends Handler {

    final LoginActivity activity;

    LoginScrollHandler(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    	// The view's own height is passed as y. ScrollView clamps scrollTo to its content range.
    	activity.scrollView.scrollTo(0, activity.scrollView.getHeight());
    }
}
