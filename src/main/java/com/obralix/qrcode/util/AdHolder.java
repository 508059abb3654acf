/*
 * Static slots that hold shared ad objects; createInterstitialAd in AdHelper fills interstitialAd.
 */
package com.obralix.qrcode.util;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdHolder {
    public static AdView bannerAd;
    public static AdView secondBannerAd;
    public static PublisherAdView publisherBannerAd;
    public static InterstitialAd interstitialAd;
}
