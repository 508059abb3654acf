package com.obralix.ads.utils;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Builds Facebook Audience Network banners and starts their load; the listener hears the result.
 */
public final class FacebookHelper {
    private FacebookHelper() {
    }

    public static View createFacebookBanner(Context context, String placementId, AdListener listener) {
        AdView adView = new AdView(context, placementId);
        adView.loadAd(listener);
        return adView;
    }
}
