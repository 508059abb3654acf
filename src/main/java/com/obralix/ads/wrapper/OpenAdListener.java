/*
 * Load-progress callbacks used by the ad managers. Each defaults to doing nothing, so implementers
 * override only the events they need.
 */
package com.obralix.ads.wrapper;

public interface OpenAdListener {

    default void onLoadStart() {
    }

    default void onPaused() {
    }

    default void onLoadSuccess() {
    }

    default void onTimeout() {
    }

    default void onError(String message) {
    }
}
