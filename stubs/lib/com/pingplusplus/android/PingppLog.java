// Stand-in for com.pingplusplus.android.PingppLog, the log switch of the Ping++ payment SDK (not served by
// any registry).
package com.pingplusplus.android;

public class PingppLog {

    public static boolean DEBUG = false;
}
