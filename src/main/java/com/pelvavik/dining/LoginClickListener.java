/*
 * After a tap, posts a delayed scroll request to the login screen's handler.
 */
package com.pelvavik.dining;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 滚动轴
        activity.scrollHandler.sendEmptyMessageDelayed(1, 200L);
    }
}
