package com.common;

import android.util.Log;

/**
 * Static logging for the launcher, over android.util.Log.
 */
public final class LogMi {

    private LogMi() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Logs at info level only when show is set.
     */
    public static void i(String tag, String msg, boolean show) {
        if (show) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
