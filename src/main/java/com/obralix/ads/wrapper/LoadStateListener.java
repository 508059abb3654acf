package com.obralix.ads.wrapper;

/**
 * Result of one interstitial load request in InterOpenAdsManager. Both callbacks default to no-ops.
 */
public abstract class LoadStateListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
