package com.obralix.ads.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts ad views into their containers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Moves adView into container as its only child and shows the container. */
    public static void addAdView(ViewGroup container, View adView) {
        if (container == null || adView == null) return;
        if (adView.getParent() instanceof ViewGroup && adView.getParent() != container) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (adView.getParent() == null) {
            container.removeAllViews();
            container.addView(adView);
        }
        adView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    public static void setContainerVisibility(ViewGroup container, int visibility) {
        if (container != null) container.setVisibility(visibility);
    }
}
