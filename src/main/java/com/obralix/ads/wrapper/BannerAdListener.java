/*
 * Banner callback base whose four hooks all do nothing, so subclasses override only the events
 * they need.
 */
package com.obralix.ads.wrapper;

public abstract class BannerAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
