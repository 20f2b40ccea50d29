// Stand-in for com.umeng.analytics.f, the page and sign-in counter of the Umeng analytics service (not
// served by any registry). It records nothing.
package com.umeng.analytics;

import android.content.Context;

public class f {

    /** Page paused. */
    public static void a(Context context) {
    }

    /** Page resumed. */
    public static void b(Context context) {
    }

    /** User signed in. */
    public static void a(String userId) {
    }

    /** User signed out. */
    public static void a() {
    }
}
