/*
 * Countdown for the resend-code button on ForgetCodeActivity: it disables and greys the button
 * while it runs, then restores it.
 */
package com.pelvavik.dining;

import android.os.CountDownTimer;

public class CodeCountDownTimer2 extends CountDownTimer {

    final ForgetCodeActivity activity;

    public CodeCountDownTimer2(ForgetCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText("获取验证码");
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.hongse));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time, so 59500 ms shows as 59 seconds.
        activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
        activity.sendCodeButton.setEnabled(false);
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.huice));
    }
}
