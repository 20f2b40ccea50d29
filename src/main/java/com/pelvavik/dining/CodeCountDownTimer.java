/*
 * Runs the countdown on the register screen's code button. While it ticks, the button is disabled,
 * greyed and shows the seconds left. When it finishes, the button gets back its label, its colour
 * and its enabled state. RegisterCodeCallback starts it with 60000 ms and a 1000 ms interval.
 */
package com.pelvavik.dining;

import android.os.CountDownTimer;

/**
 * Countdown for the verification code button of RegisteredActivity.
 */
public class CodeCountDownTimer extends CountDownTimer {
    final RegisteredActivity activity;

    public CodeCountDownTimer(RegisteredActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeView.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        activity.getCodeView.setEnabled(true);
        activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.hongse));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder. Example: 59800 ms left gives 59800 / 1000 = 59
        // seconds shown.
        activity.getCodeView.setText(millisUntilFinished / 1000L + "\u79d2\u540e\u91cd\u65b0\u83b7\u53d6");
        activity.getCodeView.setEnabled(false);
        activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.huice));
    }
}
