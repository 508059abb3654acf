package com.obralix.ads.wrapper;

/**
 * Load lifecycle callbacks from InterstitialAdManager. onLoadSuccess is posted to the main thread.
 */
public interface OpenAdListener {

    void onLoadStart();

    void onPaused();

    void onLoadSuccess();

    void onTimeout();

    void onError(String message);
}
