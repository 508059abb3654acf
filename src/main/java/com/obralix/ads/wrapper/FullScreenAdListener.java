/*
 * Callbacks for displaying a full-screen ad. Every method defaults to doing nothing, so
 * implementers override only the events they need.
 */
package com.obralix.ads.wrapper;

public interface FullScreenAdListener {

    default void onAdShowing() {
    }

    default void onAdShown() {
    }

    default void onAdDismissed() {
    }

    default void onAdFailedToShow(String message) {
    }

    default void onAdNotReady() {
    }
}
