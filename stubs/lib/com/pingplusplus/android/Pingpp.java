// Stand-in for com.pingplusplus.android.Pingpp, the Ping++ payment SDK (not served by any registry).
// createPayment answers the calling activity's onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data)
// on the main looper, with the extras pay_result, error_msg and extra_msg. It never pays: the answer is
// "cancel", or "fail" for a charge that is not a JSON object.
// Test-only: setPaidForTest(true) makes it answer "success" for a readable charge. Only tests call it.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 241;

    private static boolean paidForTest = false;

    /** Test-only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent();
        try {
            new JSONObject(charge);
            if (paidForTest) {
                data.putExtra("pay_result", "success");
                data.putExtra("error_msg", "");
                data.putExtra("extra_msg", "");
            } else {
                data.putExtra("pay_result", "cancel");
                data.putExtra("error_msg", "user_cancelled");
                data.putExtra("extra_msg", "User cancelled the payment");
            }
        } catch (JSONException | NullPointerException e) {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "invalid_charge");
            data.putExtra("extra_msg", "Charge cannot be read");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    // Called directly by reflection. No activity is started, unlike the SDK, which
                    // opens its payment screen first.
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
