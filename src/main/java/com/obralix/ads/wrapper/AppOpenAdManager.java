/*
 * Loads one app-open ad at a time by trying each configured ad unit ID in order until one
 * succeeds, then shows it if it is under four hours old. load() blocks a second load while one is
 * running or while a fresh ad is held, and loadAd() moves through the list by calling itself from
 * the failure callback. The load callbacks and show() share the appOpenAd reference. A successful
 * load sets it, and a dismissal or show failure clears it, so load() must be called again after
 * each display. isShowing stops show() from running again while an ad is on screen.
 */
package com.obralix.ads.wrapper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AdsManager;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppOpenAdManager {

    private final Context appContext;
    private final List<String> adUnitIds = new ArrayList<>();
    /**
     * Index into adUnitIds of the ID being tried. It is reset to 0 when a load starts and when
     * every ID has failed.
     */
    private int retryIndex = 0;
    private AppOpenAd appOpenAd = null;
    private boolean isLoading = false;
    private boolean isShowing = false;
    /**
     * Wall-clock milliseconds of the last successful load. isFresh measures the ad's age from this
     * value.
     */
    private long loadedTime = 0;

    public AppOpenAdManager(Context context, List<String> adUnitIds) {
        this.appContext = context.getApplicationContext();
        this.adUnitIds.addAll(adUnitIds);
    }

    /**
     * Age is compared against hours times an hour length, and test mode shortens that hour to one
     * minute. With hoursToExpire 4, the limit is 14,400,000 ms normally and 240,000 ms in test
     * mode.
     */
    private boolean isFresh(long hoursToExpire) {
        long dateDifference = (new Date()).getTime() - this.loadedTime;
        long numMilliSecondsPerHour = AdsManager.getInstance().isTestMode() ? 60000 : 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hoursToExpire));
    }

    public void load() {
        // An expired ad does not block this check, so a reload starts and a successful result
        // replaces the stale reference.
        if (isLoading || hasFreshAd()) {
            return;
        }
        isLoading = true;
        retryIndex = 0;
        loadAd();
    }

    public void show(Activity activity, FullScreenAdListener listener) {
        if (isShowing) {
            DebugLog.log("AppOpenAd:state: SHOWING");
            return;
        }
        // A missing ad gets onAdNotReady, while an expired ad gets onAdFailedToShow, so callers
        // can tell the two cases apart.
        if (!isLoaded()) {
            DebugLog.log("AppOpenAd:state: LOADING | FAILED");
            listener.onAdNotReady();
            return;
        }
        if (isExpired()) {
            DebugLog.log("AppOpenAd:state: EXPIRED");
            listener.onAdFailedToShow("AOA|Expired");
            return;
        }
        // Set the fullscreen callback.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                DebugLog.log("AppOpenAd:state: COMPLETED");
                // Set the reference to null so isLoaded() returns false.
                appOpenAd = null;
                isShowing = false;
                listener.onAdDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                DebugLog.log("onAdFailedToShowFullScreenContent -> " + adError.getMessage());
                // Set the reference to null so isLoaded() returns false.
                appOpenAd = null;
                isShowing = false;
                listener.onAdFailedToShow("AOA|FailedToShow");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                DebugLog.log("AppOpenAd:state: SHOWING");
                listener.onAdShown();
            }
        });
        // The flag is set before the SDK call, so another show() made while the ad opens returns
        // at the first check.
        isShowing = true;
        listener.onAdShowing();
        appOpenAd.show(activity);
    }

    public void loadAd() {
        int countIds = adUnitIds.size();
        // Keeps the index in range before it is used. Outside test mode adUnitIds must not be
        // empty, because get(0) on an empty list throws.
        if (retryIndex < 0 || retryIndex >= countIds) {
            retryIndex = 0;
        }
        // Test mode always uses the fixed test unit ID. Otherwise every "ADMOB_" in the configured
        // ID is removed before the request.
        String currentId = AdsManager.getInstance().isTestMode() ? "ca-app-pub-3940256099942544/3419835294" : adUnitIds.get(retryIndex).replaceAll("ADMOB_", "");

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(appContext, currentId, request, new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                DebugLog.log("Ad was loaded.");
                appOpenAd = ad;
                isLoading = false;
                loadedTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                DebugLog.log(loadAdError.getMessage());
                // With 3 IDs, failures at index 0 and 1 each move on to the next ID. A failure at
                // index 2 makes the index 3, which is not below 3, so the chain stops and loading
                // ends. In test mode the same test ID is retried once for each configured ID.
                if (++retryIndex < countIds) {
                    loadAd();
                } else {
                    retryIndex = 0;
                    isLoading = false;
                }
            }
        });
    }

    /**
     * When an ad is held, this and isExpired() return opposite values. When no ad is held, both
     * return false.
     */
    public boolean hasFreshAd() {
        return appOpenAd != null && isFresh(4);
    }

    public boolean isExpired() {
        return appOpenAd != null && !isFresh(4);
    }

    public boolean isLoaded() {
        return appOpenAd != null;
    }
}
