/*
 * Coordinates two full-screen ads for app opening, an interstitial and an app-open ad, which are
 * loaded together. show tries the interstitial first and falls back to the app-open ad when the
 * interstitial fails to show, unless its error mentions "WaitTimeInterval", in which case the
 * error goes straight to the caller. register forwards the owner's pause and resume to the
 * interstitial manager. Both managers are created once in the constructor and shared by every
 * call.
 */
package com.obralix.ads.wrapper;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obralix.ads.utils.AppLogger;

import java.util.List;

public class OpeningAppAdsHelper {
    private InterstitialAdManager interstitialAdManager;
    private AppOpenAdManager appOpenAdManager;

    public OpeningAppAdsHelper(Context context, List<String> mInterstitialAdIds, List<String> mAppOpenAdIds) {
        interstitialAdManager = new InterstitialAdManager(context, mInterstitialAdIds);
        appOpenAdManager = new AppOpenAdManager(context, mAppOpenAdIds);
    }

    public void load(OpenAdListener listener) {
        // Both loads start together; only the interstitial reports to listener, since the app-open
        // load takes no listener.
        interstitialAdManager.loadAd(listener);
        appOpenAdManager.loadAd();
    }

    /**
     * Ties the interstitial to the owner's pause and resume, then loads both ads.
     */
    public void load(LifecycleOwner owner, OpenAdListener listener) {
        register(owner, listener);
        load(listener);
    }

    /**
     * Same as load; it reuses the managers created in the constructor.
     */
    public void reload(OpenAdListener listener) {
        load(listener);
    }

    public void show(Activity activity, FullScreenAdListener listener) {
        // Nothing is shown while the interstitial is loading; the caller gets onAdNotReady only
        // when the manager says it can complete while loading, and otherwise gets no callback from
        // this call.
        if (interstitialAdManager.isLoading()) {
            AppLogger.log("is Loading Interstitial Open Ads - halt!");
            if (interstitialAdManager.canCompleteWhileLoading()) {
                listener.onAdNotReady();
            }
            return;
        }
        // Each interstitial event is logged and passed through unchanged; only failures to show
        // are redirected.
        interstitialAdManager.show(activity, new FullScreenAdListener() {
            @Override
            public void onAdShowing() {
                AppLogger.log("showing " + "interstitialOpenAd");
                listener.onAdShowing();
            }

            @Override
            public void onAdNotReady() {
                listener.onAdNotReady();
            }

            @Override
            public void onAdShown() {
                AppLogger.log("show " + "interstitialOpenAd");
                listener.onAdShown();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdFailedToShow(String error) {
                AppLogger.log("onAdFailedToShow " + "interstitialOpenAd" + ":" + error);
                // An error containing "WaitTimeInterval" is reported as is, without trying the
                // app-open ad; any other error hands the same listener to showAppOpenAd.
                if (error.contains("WaitTimeInterval")) {
                    listener.onAdFailedToShow(error);
                } else {
                    showAppOpenAd(activity, listener);
                }
            }
        });
    }

    /**
     * Pause and resume of owner are forwarded to the interstitial manager; a pause during a load
     * tells the listener onPaused.
     */
    public void register(LifecycleOwner owner, OpenAdListener listener) {
        // Each call adds a new observer, so registering twice forwards every pause and resume
        // twice.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onPause(LifecycleOwner owner) {
                AppLogger.log("App ẩn xuống Background");
                interstitialAdManager.onPause(listener);
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                AppLogger.log("App trở lại từ Background");
                interstitialAdManager.onResume();
            }
        });
    }

    /**
     * Last fallback: failures of the app-open ad go to the caller with no further attempt.
     */
    private void showAppOpenAd(Activity activity, FullScreenAdListener listener) {
        appOpenAdManager.show(activity, new FullScreenAdListener() {
            @Override
            public void onAdShowing() {
                AppLogger.log("showing " + "appOpenAd");
                listener.onAdShowing();
            }

            @Override
            public void onAdNotReady() {
                listener.onAdNotReady();
            }

            @Override
            public void onAdShown() {
                AppLogger.log("show " + "appOpenAd");
                listener.onAdShown();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onAdFailedToShow(String error) {
                AppLogger.log("onAdFailedToShow " + "appOpenAd" + ":" + error);
                listener.onAdFailedToShow(error);
            }
        });
    }
}
