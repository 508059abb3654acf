/*
 * Each static method takes an OpenAdListener and returns without calling it, so any of these calls
 * has no effect and changes no state.
 */
package com.obralix.ads.wrapper;

// Default no-op callbacks for OpenAdListener.
public final class AdCallbackNotifier {

    public static void notifyLoadStart(OpenAdListener listener) {
    }

    public static void notifyPaused(OpenAdListener listener) {
    }

    public static void notifyLoadSuccess(OpenAdListener listener) {
    }

    public static void notifyTimeout(OpenAdListener listener) {
    }

    public static void notifyError(OpenAdListener listener, String message) {
    }
}
