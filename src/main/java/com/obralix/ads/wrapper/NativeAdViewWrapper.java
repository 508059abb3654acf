/*
 * Loads one AdMob native ad from a list of ids and hands it to a listener, trying the ids in order
 * with a 1.5 s pause after each failure. requestAd is the entry point: it replays an ad already
 * loaded, ignores calls during a load, fails at once when offline, and otherwise starts from the
 * first id. loadAd2 makes a single attempt and schedules the next. state moves from INIT to
 * LOADING to SUCCESS or FAILED; reset returns it to INIT, and closing an ad resets and starts a
 * fresh load with no listener.
 */
package com.obralix.ads.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.utility.UtilsLib;

import ads.AdsManager;
import com.obralix.ads.utils.AppLogger;

import java.util.List;
import java.util.Objects;

public class NativeAdViewWrapper {
    /**
     * The caller's list is stored as given, so later changes to it are seen here.
     */
    private final List<String> adIds;
    private NativeAd nativeAd;
    private NativeAdListener listener;
    private int currentIndex = 0;
    /**
     * Guards requestAd against starting a second load and lets it replay a finished one.
     */
    private LoadState state;

    enum LoadState {
        INIT, LOADING, SUCCESS, FAILED
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeAdViewWrapper(List<String> ids) {
        this.adIds = ids;
        this.state = LoadState.INIT;
    }

    /**
     * Cancels pending retries as well as freeing the ad, so no queued attempt runs after a reset
     * or final failure.
     */
    private void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * The ad is kept so that later requestAd calls in SUCCESS can hand the same object to new
     * listeners.
     */
    private void onAdLoaded(NativeAd ad) {
        state = LoadState.SUCCESS;
        AppLogger.log("loading Ads Success!");
        nativeAd = ad;
        if (listener != null) {
            listener.onNativeAdLoaded(ad);
        }
    }

    public void loadAd2(Context context) {
        // An index past the end falls back to id 0.
        String id = adIds.get(currentIndex >= adIds.size() ? 0 : currentIndex);
        if (AdsManager.getInstance().isTestMode()) {
            id = "ca-app-pub-3940256099942544/2247696110";
        }
        // Removes every "ADMOB_" in the id; an id without it is passed unchanged.
        id = id.replaceAll("ADMOB_", "");

        AdLoader.Builder builder = new AdLoader.Builder(context, id);
        builder.forNativeAd(ad -> onAdLoaded(ad))
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build()).build())
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        AppLogger.logError("Failed to load native ad: " + error.getCode());
                        // With 2 ids: a failure at index 0 moves to index 1 and retries after 1500
                        // ms; a failure at index 1 has 2 < 2, which is false, so state becomes
                        // FAILED. state stays LOADING throughout the retries.
                        if (currentIndex + 1 < adIds.size()) {
                            currentIndex++;
                            handler.postDelayed(this::retry, 1500);
                        } else {
                            state = LoadState.FAILED;
                            destroyAd();
                            if (listener != null) {
                                listener.onAdFailed();
                            }
                        }
                    }

                    private void retry() {
                        loadAd2(context);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AppLogger.log("onAdClicked");
                        if (listener != null) listener.onAdDismissed();
                    }

                    // reset clears the listener, so the new load has no one to notify until a
                    // later requestAd supplies one; that call finds LOADING and waits, or finds
                    // SUCCESS and receives the ad at once.
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AppLogger.log("onAdClosed");
                        reset();
                        requestAd(context, null, null);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Besides destroying the ad, this clears the listener and index. An attempt already handed to
     * the SDK is not stopped, and if it later succeeds it still sets SUCCESS and stores its ad.
     */
    public void reset() {
        state = LoadState.INIT;
        destroyAd();

        currentIndex = 0;
        nativeAd = null;
        listener = null;
    }

    /**
     * A null listener keeps the previous one. When ads are disabled or there are no ids, the call
     * returns without notifying anyone.
     */
    public void requestAd(Context context, LifecycleOwner owner, NativeAdListener nativeAdListener) {
        if (AdsManager.getInstance().isAdsDisabled()) return;
        if (adIds.size() == 0) return;

        if (nativeAdListener != null) {
            this.listener = nativeAdListener;
        }
        // The observer is added only when both owner and listener are given. On destroy it clears
        // the listener only if it is still the one given here.
        if (owner != null && nativeAdListener != null) {
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    DefaultLifecycleObserver.super.onDestroy(owner);
                    if (listener == nativeAdListener) {
                        listener = null;
                    }
                }
            });
        }

        // In SUCCESS the stored ad is handed over again and nothing is loaded; requireNonNull
        // throws if nativeAd is null.
        if (state == LoadState.SUCCESS) {
            if (listener != null) {
                listener.onNativeAdLoaded(Objects.requireNonNull(nativeAd));
            }
            return;
        }

        // The listener set above will be called when the running load finishes.
        if (state == LoadState.LOADING) return;

        if (!UtilsLib.isNetworkConnect(context)) {
            state = LoadState.FAILED;
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }

        AppLogger.log("start loading Ads!");
        state = LoadState.LOADING;
        // Each new chain starts again from the first id.
        currentIndex = 0;
        loadAd2(context);
    }

}
