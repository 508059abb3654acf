package com.obralix.ads.wrapper;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import utils.AppLogger;

import java.util.List;

/**
 * Shows an opening-app ad: the interstitial first, then the app-open ad when the interstitial
 * cannot show.
 */
public class OpeningAppAdsHelper {
    private InterstitialAdManager interstitialAdManager;
    private AppOpenAdManager appOpenAdManager;

    public OpeningAppAdsHelper(Context context, List<String> mInterstitialAdIds, List<String> mAppOpenAdIds) {
        interstitialAdManager = new InterstitialAdManager(context, mInterstitialAdIds);
        appOpenAdManager = new AppOpenAdManager(context, mAppOpenAdIds);
    }

    /**
     * Both load together so the fallback is ready if the interstitial fails to show. Only the
     * interstitial gets the listener.
     */
    public void load(OpenAdListener listener) {
        interstitialAdManager.loadAd(listener);
        appOpenAdManager.loadAd();
    }

    public void show(Activity activity, FullScreenAdListener listener) {
        // Nothing is shown while the interstitial loads. The listener completes only if the
        // manager allows it; otherwise no callback fires.
        if (interstitialAdManager.isLoading()) {
            AppLogger.log("is Loading Interstitial Open Ads - halt!");
            if (interstitialAdManager.canCompleteWhileLoading()) {
                listener.onAdCompleted();
            }
            return;
        }
        interstitialAdManager.show(activity, new FullScreenAdListener() {
            @Override
            public void onAdCompleted() {
                AppLogger.log("completed " + "interstitialOpenAd");
                listener.onAdCompleted();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdShowed() {
                AppLogger.log("show " + "interstitialOpenAd");
                listener.onAdShowed();
            }

            @Override
            public void onAdFailedToShow(String error) {
                AppLogger.log("onAdFailedToShow " + "interstitialOpenAd" + ":" + error);
                // A "WaitTimeInterval" failure goes straight back to the caller. Any other failure
                // falls through to the app-open ad.
                if (error.contains("WaitTimeInterval")) {
                    listener.onAdFailedToShow(error);
                } else {
                    showAppOpenAd(activity, listener);
                }
            }
        });
    }

    /**
     * Pause and resume of owner are forwarded to the interstitial manager. The listener is
     * attached after the observer is registered.
     */
    public void register(LifecycleOwner owner, OpenAdListener listener) {
        owner.getLifecycle().a(new DefaultLifecycleObserver() {
            @Override
            public void onPause(LifecycleOwner owner) {
                AppLogger.log("App ẩn xuống Background");
                interstitialAdManager.onAppBackground(listener);
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                AppLogger.log("App trở lại từ Background");
                interstitialAdManager.onAppForeground();
            }
        });
        interstitialAdManager.attachListener(listener);
    }

    /**
     * Last fallback: an app-open failure is passed to the caller with no further attempt.
     */
    private void showAppOpenAd(Activity activity, FullScreenAdListener listener) {
        appOpenAdManager.show(activity, new FullScreenAdListener() {
            @Override
            public void onAdCompleted() {
                AppLogger.log("completed " + "appOpenAd");
                listener.onAdCompleted();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdShowed() {
                AppLogger.log("show " + "appOpenAd");
                listener.onAdShowed();
            }

            @Override
            public void onAdFailedToShow(String error) {
                AppLogger.log("onAdFailedToShow " + "appOpenAd" + ":" + error);
                listener.onAdFailedToShow(error);
            }
        });
    }
}
