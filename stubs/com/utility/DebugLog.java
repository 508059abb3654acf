// Stand-in for the private com.utility library's DebugLog (not published): log lines to Logcat, written from its callers.
package com.utility;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void loge(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void loge(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
