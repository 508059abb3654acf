package com.obralix.ads.wrapper;

/**
 * Load lifecycle of InterOpenAdsManager's interstitial, as told to its caller.
 */
public interface InterOpenListener {
    void onLoadRequested();

    void onLoadStart();

    void onAdReady();

    void onLoadFailed(String message);

    void onTimeout();

    void onPaused();
}
