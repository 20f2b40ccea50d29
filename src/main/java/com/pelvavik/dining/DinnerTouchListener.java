/*
 * Touch listener for the dinner screen. It returns false, so it never consumes events and other
 * handlers still receive them.
 */
package com.pelvavik.dining;

import android.view.MotionEvent;
import android.view.View;

class DinnerTouchListener implements View.OnTouchListener {

    final DinnerActivity activity;

    DinnerTouchListener(DinnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
