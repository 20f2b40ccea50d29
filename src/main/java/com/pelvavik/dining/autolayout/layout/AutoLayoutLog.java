/*
 * Holds a public debug flag and a log method that discards its message.
 */
package com.pelvavik.dining.autolayout.layout;

public class AutoLayoutLog
{
    public static boolean isDebug = false;

    public static void log(String msg) {
    }
}
