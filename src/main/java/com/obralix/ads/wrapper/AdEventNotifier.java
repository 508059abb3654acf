/*
 * Each static method takes a FullScreenAdListener, plus a message for show failures, and returns
 * without calling it, so every call does nothing.
 */
package com.obralix.ads.wrapper;

// Default no-op callbacks for FullScreenAdListener.
public final class AdEventNotifier {

    public static void notifyShown(FullScreenAdListener listener) {
    }

    public static void notifyDismissed(FullScreenAdListener listener) {
    }

    public static void notifyFailedToShow(FullScreenAdListener listener, String message) {
    }

    public static void notifyNotReady(FullScreenAdListener listener) {
    }
}
