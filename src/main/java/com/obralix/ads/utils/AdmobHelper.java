/*
 * Both public factories go through createBanner and differ only in the size passed; the returned
 * view is already loading.
 */
package com.obralix.ads.utils;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Builds AdMob banners and starts their load; the listener hears the result.
 */
public final class AdmobHelper {
    private AdmobHelper() {
    }

    /**
     * Ignores context and returns BANNER, so both factories give the same size.
     */
    public static AdSize getAdSize(Context context) {
        return AdSize.BANNER;
    }

    public static View createFixedBanner(Context context, String adUnitId, AdListener listener) {
        return createBanner(context, adUnitId, AdSize.BANNER, listener);
    }

    public static View createAdaptiveBanner(Context context, String adUnitId, AdListener listener) {
        return createBanner(context, adUnitId, getAdSize(context), listener);
    }

    /**
     * Size and unit id are set before loadAd, as AdView requires, and the listener is attached
     * first so it hears this load's result.
     */
    private static View createBanner(Context context, String adUnitId, AdSize adSize, AdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
