package com.obralix.ads.utils;

import com.utility.DebugLog;

/**
 * The ad wrappers' log lines, sent to com.utility.DebugLog.
 */
public class AppLogger {
    public static void log(String message) {
        DebugLog.log(message);
    }

    public static void logError(String message) {
        DebugLog.loge(message);
    }
}
