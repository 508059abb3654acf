package com.obralix.ads.wrapper;

/**
 * Show lifecycle of InterOpenAdsManager.showInterstitial: onReady, then onShowing, onShown and
 * onCompleted, or onAdFailedToShow.
 */
public interface ShowCallback {
    void onReady();

    void onShowing();

    void onShown();

    void onCompleted();

    void onAdFailedToShow(String message);
}
