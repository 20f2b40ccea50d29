// Stand-in for com.umeng.analytics.a, a setting of the Umeng analytics service (not served by any
// registry). It records nothing.
package com.umeng.analytics;

public class a {

    public static void a(boolean enabled) {
    }
}
