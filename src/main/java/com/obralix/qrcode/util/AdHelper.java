/*
 * Creates banner, publisher and interstitial ad views from ad unit IDs kept in string resources,
 * and uses test unit IDs instead whenever Flags.testAds is set. Every load request goes through
 * one of the two build methods, which add this device's hashed ID as a test device in test mode.
 * The attach methods put a created view into a container, or hide the container when ads are
 * disabled or the view is null. Created views start GONE, and the interstitial is also kept in
 * AdHolder.
 */
package com.obralix.qrcode.util;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obralix.qrcode.Flags;
import com.obralix.qrcode.R;
import com.utility.DebugLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdHelper {
    /**
     * Registers the hashed device ID as a test device only when Flags.testAds is set; otherwise it
     * returns a plain request.
     */
    private static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (Flags.testAds) {
            builder.addTestDevice(getHashedDeviceId(context));
        }
        return builder.build();
    }

    /**
     * Uses the same test-device rule as buildAdRequest, applied to publisher requests.
     */
    private static PublisherAdRequest buildPublisherAdRequest(Context context) {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        if (Flags.testAds) {
            builder.addTestDevice(getHashedDeviceId(context));
        }
        return builder.build();
    }

    /**
     * Android lets a view have only one parent, so a banner that is already in another container
     * is first removed from it by clearing that container. If it is already in parentLayout,
     * nothing changes. When ads are off or adView is null, the container is hidden instead. Any
     * exception, including one from a null parentLayout, is logged and not rethrown.
     */
    public static void attachBannerAd(ViewGroup parentLayout, AdView adView) {
        try {
            if (Flags.adsEnabled && adView != null) {
                if (adView.getParent() != null) {
                    if (adView.getParent() == parentLayout) {
                        return;
                    } else {
                        ((ViewGroup) adView.getParent()).removeAllViews();
                    }
                }
                parentLayout.setVisibility(View.VISIBLE);
                parentLayout.removeAllViews();
                parentLayout.addView(adView);
            } else {
                parentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Same parent handling and hiding rules as attachBannerAd, applied to a PublisherAdView.
     */
    public static void attachPublisherBannerAd(ViewGroup parentLayout, PublisherAdView adView) {
        try {
            if (Flags.adsEnabled && adView != null) {
                if (adView.getParent() != null) {
                    if (adView.getParent() == parentLayout) {
                        return;
                    } else {
                        ((ViewGroup) adView.getParent()).removeAllViews();
                    }
                }
                parentLayout.setVisibility(View.VISIBLE);
                parentLayout.removeAllViews();
                parentLayout.addView(adView);
            } else {
                parentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * @param context  context
     * @param listener listener
     * @return AdView
     */
    public static AdView createBannerAd(Context context, AdListener listener) {
        // The test ID replaces the resource ID before the view is configured. The load starts at
        // once, but the view is returned GONE, and nothing here makes it visible.
        String adId = context.getString(R.string.ad_banner);
        if (Flags.testAds) {
            adId = context.getString(R.string.banner_test_id);
        }
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adId);
        AdRequest adRequest = buildAdRequest(context);
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(listener);
        return mAdView;
    }

    /**
     * @param context  context
     * @param listener listener
     * @return AdView
     */
    public static AdView createBannerAdAlt(Context context, AdListener listener) {
        // Performs the same steps with the same resource IDs as createBannerAd.
        String adId = context.getString(R.string.ad_banner);
        if (Flags.testAds) {
            adId = context.getString(R.string.banner_test_id);
        }
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adId);
        AdRequest adRequest = buildAdRequest(context);
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(listener);
        return mAdView;
    }

    /**
     * Builds a medium-rectangle publisher ad from the empty-screen ad unit resource.
     */
    public static PublisherAdView createEmptyScreenAd(Context context, AdListener listener) {
        String adId = context.getString(R.string.ad_banner_empty_screen);
        return createPublisherAd(context, adId, AdSize.MEDIUM_RECTANGLE, listener);
    }

    /**
     * Builds a medium-rectangle publisher ad from the quit-dialog ad unit resource.
     */
    public static PublisherAdView createQuitDialogAd(Context context, AdListener listener) {
        String adId = context.getString(R.string.ad_banner_quit_dialog);
        return createPublisherAd(context, adId, AdSize.MEDIUM_RECTANGLE, listener);
    }

    /**
     * In test mode the adId passed in is ignored in favour of the banner test ID. Unlike the
     * banner methods, a null listener is skipped rather than passed on.
     */
    private static PublisherAdView createPublisherAd(Context context,
                                                     String adId,
                                                     AdSize adSize,
                                                     AdListener listener) {
        if (Flags.testAds) {
            adId = context.getString(R.string.banner_test_id);
        }
        PublisherAdView mAdView = new PublisherAdView(context);
        mAdView.setAdSizes(adSize);
        mAdView.setAdUnitId(adId);
        PublisherAdRequest adRequest = buildPublisherAdRequest(context);
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);
        if (listener != null) {
            mAdView.setAdListener(listener);
        }
        return mAdView;
    }


    /**
     * @param context  context
     * @param listener listener
     * @return InterstitialAd
     */
    public static InterstitialAd createInterstitialAd(Context context, AdListener listener) {
        // Starts loading right away and stores the ad in AdHolder.interstitialAd, so each call
        // replaces the one held before.
        String adId = context.getString(R.string.ad_interstitial);
        if (Flags.testAds) {
            adId = context.getString(R.string.interstitial_test_id);
        }

        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adId);
        interstitialAd.setAdListener(listener);
        AdRequest adRequest = buildAdRequest(context);
        interstitialAd.loadAd(adRequest);
        AdHolder.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    /**
     * Returns the uppercase hex MD5 of Settings.Secure.ANDROID_ID, the form passed to
     * addTestDevice.
     */
    public static String getHashedDeviceId(Context mContext) {
        try {
            String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            MessageDigest digest;
            // MD5 yields 16 bytes, so the result is 32 hex characters.
            digest = MessageDigest.getInstance("MD5");
            digest.update(android_id.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking drops the sign of the byte. For example, byte -1 becomes 255, which
                // gives "ff".
                int b = messageDigest[i] & 0xFF;
                String t = Integer.toHexString(b);
                // Pads single-digit values so each byte takes two characters. For example, 10
                // gives "a", which becomes "0a".
                while (t.length() < 2) {
                    t = "0" + t;
                }
                hexString.append(t);
            }
            return hexString.toString().toUpperCase();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

}
