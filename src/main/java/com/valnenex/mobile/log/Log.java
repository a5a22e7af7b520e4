package com.valnenex.mobile.log;

/**
 * The SDK's log, written to the Android log; e(msg) uses the tag "valnenex".
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String msg) {
        android.util.Log.e("valnenex", msg);
    }
}
