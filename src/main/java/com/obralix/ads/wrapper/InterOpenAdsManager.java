/*
 * Loads and shows one interstitial ad, trying the configured IDs in order until one loads.
 * requestLoad resets the index, sets LOADING and installs loadCallback before calling
 * loadCurrentAd, and the callbacks built in loadAd pass each result into it. startLoading
 * registers the listener and posts a timeout on the main-thread handler. showInterstitial later
 * checks the state and shows the held ad after a short delay. The state bits, interstitialAd,
 * listener and currentIndex are shared by all these paths and by lifecycle observers that cancel
 * pending handler work when the activity stops.
 */
package com.obralix.ads.wrapper;

import static com.obralix.ads.utils.FlagUtils.addFlag;
import static com.obralix.ads.utils.FlagUtils.hasFlag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obralix.ads.utils.AdsLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdsManager;

public class InterOpenAdsManager {
    // State flags, combined as a bit set
    private static final long NONE = 0L;
    /**
     * Besides NONE, each value is one bit; assignments such as TIMEOUT | COMPLETED set several at
     * once, and the callbacks below check LOADING before they act.
     */
    private static final long LOADING = 1L;
    private static final long PENDING = 4L;
    private static final long TIMEOUT = 8L;
    private static final long FAILED = 16L;
    private static final long LOADED = 32L;
    private static final long SHOWING = 64L;
    private static final long COMPLETED = 128L;
    private static final long EXPIRED = 256L;

    private static final long ONE_MINUTE_MILLIS = 60000L;
    private static final long ONE_HOUR_MILLIS = 3600000L;

    private final Context context;
    private final List<String> adIds = new ArrayList<>();
    private InterstitialAd interstitialAd;
    private long lastLoadTime = 0;
    /**
     * Age after which isAdExpired treats a held ad as stale: one minute in test mode, one hour
     * otherwise. It is read once at construction, so a later test-mode change does not affect this
     * instance.
     */
    private final long expiryMs = AdsManager.getInstance().isTestMode() ? ONE_MINUTE_MILLIS : ONE_HOUR_MILLIS;
    /**
     * Delay in ms before displayAd runs once showInterstitial has set up its callbacks;
     * callback.onReady fires before this delay ends.
     */
    private final long retryDelayMs = 1500;
    /**
     * How long startLoading waits before handleLoadTimeout abandons the load; setLoadTimeout
     * changes it, and only timeouts posted afterwards use the new value.
     */
    private long timeoutMs = 4000;
    private long state;
    /**
     * Built anew by each requestLoad before its first loadCurrentAd; the callbacks created in
     * loadAd call it and rely on it being set.
     */
    private LoadStateListener loadCallback;
    /**
     * Receives load and timeout events; it is set to null after onTimeout or onPaused, so each of
     * those is reported once.
     */
    private InterOpenListener listener;
    /**
     * Index in adIds of the ID being tried; it moves forward on each failure and returns to 0 when
     * a round starts, all IDs fail or a show fails.
     */
    private int currentIndex = 0;
    /**
     * Main-thread handler holding both the timeout and the delayed show; each
     * removeCallbacksAndMessages(null) below cancels both.
     */
    private final Handler handler;

    /**
     * Keeps the application context rather than the given one and copies the IDs returned by
     * AdsManager.filterIds into its own list.
     */
    public InterOpenAdsManager(Context context, List<String> adIds) {
        this.context = context.getApplicationContext();
        this.adIds.addAll(AdsManager.filterIds(adIds));
        AdsLogger.log(String.format("List Ids : %s", Arrays.toString(this.adIds.toArray())));
        state = NONE;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Falls back to the first ID when the index is out of range; with an empty adIds list, get(0)
     * throws IndexOutOfBoundsException.
     */
    private void loadCurrentAd() {
        if (currentIndex < 0 || currentIndex >= adIds.size()) {
            currentIndex = 0;
        }
        String adId = adIds.get(currentIndex);
        loadAd(adId);
    }

    /**
     * Requests one interstitial and hands the outcome to loadCallback. In test mode a fixed ID
     * replaces adId, and finalAdId gives the anonymous callback an effectively final copy of the
     * ID actually used, so the logs show that ID.
     */
    private void loadAd(String adId) {
        if (AdsManager.getInstance().isTestMode()) {
            adId = "ca-app-pub-3940256099942544/1033173712";
        }
        String finalAdId = adId;
        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                super.onAdLoaded(loadedAd);
                AdsLogger.log("\n---\n[Admob - Interstitial OPA] adsId: " + finalAdId + "\nonAdLoaded");
                interstitialAd = loadedAd;
                // isAdExpired measures the ad's age from this moment.
                lastLoadTime = System.currentTimeMillis();
                loadCallback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                int errorCode = loadAdError.getCode();
                String message = loadAdError.getMessage();
                // The prefix is added only to a non-empty message, so an empty message adds
                // nothing to the log line.
                if (!TextUtils.isEmpty(message)) {
                    message = "\nErrorMessage: " + message;
                }
                AdsLogger.log(
                        "\n---\n[Admob - Interstitial OPA] adsId: " + finalAdId + "\nError Code: " +
                                errorCode + message + "\n---");
                loadCallback.onAdFailedToLoad(errorCode);
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adId, adRequest, interstitialAdLoadCallback);
    }

    /**
     * Reports onShowing first; if interstitialAd was cleared during the delay, nothing is shown
     * after it.
     */
    private void displayAd(ShowCallback callback, AppCompatActivity activity) {
        callback.onShowing();
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /**
     * Runs when the timeout posted by startLoading fires and does nothing unless a load is still
     * running. Otherwise it replaces the state, so a later load result finds LOADING clear: a
     * success then only sets COMPLETED and a failure is ignored.
     */
    private void handleLoadTimeout() {
        if (!hasFlag(state, LOADING)) {
            return;
        }

        // Handle the final timeout
        AdsLogger.log("Quá thời gian loading rồi, hoàn thành việc OPA thôi.");
        if (listener != null && !hasFlag(state, PENDING)) {
            listener.onTimeout();
            listener = null;
        }
        state = TIMEOUT | COMPLETED;
    }

    public void setLoadTimeout(Long timeoutTime) {
        timeoutMs = timeoutTime;
        AdsLogger.log(String.format("Timeout Load : %s ms", timeoutMs));
    }

    /**
     * Checks run in order: a show in progress completes the caller at once, then failure, a
     * running load (ignored with no callback), no ad, and an expired ad each stop before anything
     * is shown.
     */
    public void showInterstitial(AppCompatActivity activity, ShowCallback callback) {
        if (isShowing()) {
            AdsLogger.log("Inter ad shown before. invoke onAdCompleted prevent Instance Ads destroy, event finish not fire!");
            callback.onCompleted();
            logState();
            return;
        }
        if (isFailed()) {
            callback.onAdFailedToShow("Inter|Failed");
            return;
        }
        if (isLoading()) {
            return;
        }
        if (!isAdLoaded()) {
            callback.onAdFailedToShow("Inter|NotLoaded");
            return;
        }
        if (isAdExpired()) {
            callback.onAdFailedToShow("Inter|Expired");
            return;
        }

        // The content callback is attached before the delayed show, so every outcome of show
        // reaches callback.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Dropping the ad and keeping only COMPLETED means the next requestLoad, finding
                // no ad and no LOADING, starts a fresh round.
                interstitialAd = null;
                state = COMPLETED;
                logState();
                callback.onCompleted();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdsLogger.log("onAdFailedToShowFullScreenContent -> " + adError.getMessage());
                interstitialAd = null;
                // With the ad cleared, isAdLoaded is false, so later showInterstitial calls report
                // NotLoaded until a new load succeeds.
                state = COMPLETED | EXPIRED;
                currentIndex = 0;
                callback.onAdFailedToShow("Inter|FailedToShow");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdsLogger.log("onAdShowedFullScreenContent");
                super.onAdShowedFullScreenContent();
                AdsManager.getInstance().onAdShown();
                // Once SHOWING is set, later showInterstitial calls complete immediately instead
                // of showing again.
                state = addFlag(state, SHOWING);
                logState();
                callback.onShown();
            }
        });

        AppCompatActivity finalActivity = activity;
        // The show runs on the main thread after retryDelayMs, 1500 ms; onReady on the next line
        // fires first, synchronously.
        handler.postDelayed(() -> displayAd(callback, finalActivity), retryDelayMs);
        callback.onReady();
        // If the activity stops within the delay, this observer cancels the pending show and
        // unregisters itself; its other overrides only call the defaults.
        finalActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // Clear pending callbacks, including the delayed show
                handler.removeCallbacksAndMessages(null);

                // Unregister this observer
                finalActivity.getLifecycle().removeObserver(this);
            }
        });
    }

    /**
     * Registers listener, which replaces the current one only when non-null, and starts the
     * timeout count from this call, not from when requestLoad began the load.
     */
    void startLoading(AppCompatActivity activity, InterOpenListener listener) {
        AdsLogger.log("IOA bắt đầu đếm ngược " + this.timeoutMs + " ms!");

        Runnable timeoutRunnable = () -> {
            handleLoadTimeout();
        };
        // If the activity stops mid-load, the state becomes PENDING | COMPLETED and the listener
        // gets onPaused once; with LOADING clear, a later load result can no longer move the state
        // to LOADED.
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // Clear pending callbacks, including the timeout
                handler.removeCallbacksAndMessages(null);

                if (hasFlag(state, LOADING)) {
                    AdsLogger.log("Sự kiện UI bị ngắt khi đang load OPA, Pending cái OPA đó đợi onResume xử lý tiếp!");
                    if (InterOpenAdsManager.this.listener != null) {
                        InterOpenAdsManager.this.listener.onPaused();
                        InterOpenAdsManager.this.listener = null;
                    }
                    state = PENDING | COMPLETED;
                }
                // Unregister this observer
                activity.getLifecycle().removeObserver(this);
            }
        });
        if (listener != null)
            this.listener = listener;
        if (this.listener != null) {
            this.listener.onLoadRequested();
        }
        // Posted last with the current timeoutMs; with the default 4000 ms, handleLoadTimeout runs
        // 4 s later unless a load result or onStop removes it first.
        handler.postDelayed(timeoutRunnable, this.timeoutMs);
    }

    /**
     * Forgets the ad and the state but keeps the listener and lastLoadTime, and starts no load;
     * reset, by contrast, clears everything and reloads.
     */
    public void clearAd() {
        interstitialAd = null;
        state = NONE;
    }

    /**
     * The listener is cleared before requestLoad, so onLoadStart and the later load events go
     * unheard until startLoading sets a new one.
     */
    public void reset() {
        state = NONE;
        interstitialAd = null;
        listener = null;
        lastLoadTime = 0;
        requestLoad();
    }

    /**
     * False when no ad is held; otherwise true once more than expiryMs has passed since the load,
     * e.g. 3600001 ms after loading in normal mode.
     */
    public boolean isAdExpired() {
        return !(interstitialAd == null || System.currentTimeMillis() - lastLoadTime <= expiryMs);
    }

    public boolean isFailed() {
        return hasFlag(state, FAILED);
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    public boolean isLoading() {
        return hasFlag(state, LOADING);
    }

    public boolean isShowing() {
        return hasFlag(state, SHOWING);
    }

    /**
     * VIP stops here with onLoadFailed. From NONE a round always starts; from any other state it
     * is skipped while an unexpired ad is held or a load is running.
     */
    public void requestLoad() {
        if (AdsManager.getInstance().isVip()) {
            if (listener != null) {
                listener.onLoadFailed("VIP Version!");
            }
            return;
        }
        if (state != NONE) {
            if (isAdLoaded() && !isAdExpired()) {
                return;
            }
            if (isLoading()) {
                AdsLogger.log("Inter is Loading");
                return;
            }
        }
        currentIndex = 0;
        state = LOADING;
        logState();
        if (listener != null) {
            listener.onLoadStart();
        }

        // Results that arrive after the state has left LOADING, as after a timeout or stop, cannot
        // bring the load back.
        loadCallback = new LoadStateListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsLogger.log("event onAdLoaded");
                if (hasFlag(state, LOADING)) {
                    state = LOADED;
                    logState();
                    // Cancels the pending timeout because the load finished in time; onAdReady is
                    // posted after the removal, so that removal cannot cancel it.
                    handler.removeCallbacksAndMessages(null);
                    if (listener != null) {

                        handler.post(listener::onAdReady);
                    }
                } else {
                    state = COMPLETED;
                    logState();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                logState();
                if (!hasFlag(state, InterOpenAdsManager.LOADING)) {
                    return;
                }
                // Moves on to the next ID; e.g. with three IDs, failures at index 0 and 1 try 1
                // and then 2, and a failure at 2 ends the round as FAILED | COMPLETED.
                if (currentIndex + 1 < adIds.size()) {
                    currentIndex++;
                    loadCurrentAd();
                } else {
                    currentIndex = 0;
                    state = FAILED | COMPLETED;
                    logState();
                    handler.removeCallbacksAndMessages(null);
                    if (listener != null) {
                        listener.onLoadFailed("Load Fail All OPA IDs!");
                    }
                }
            }
        };
        loadCurrentAd();
    }

    /**
     * Lists each set flag. The replace removes the separator before the first flag, so LOADED logs
     * as "state: LOADED", TIMEOUT | COMPLETED as "state: TIMEOUT | COMPLETED", and NONE as
     * "state:INIT".
     */
    public void logState() {
        StringBuilder stateBuilder = new StringBuilder();
        stateBuilder.append("state:");
        if (state == NONE) stateBuilder.append("INIT");
        if (hasFlag(state, LOADING)) stateBuilder.append(" | LOADING");
        if (hasFlag(state, PENDING)) stateBuilder.append(" | PENDING");
        if (hasFlag(state, TIMEOUT)) stateBuilder.append(" | TIMEOUT");
        if (hasFlag(state, FAILED)) stateBuilder.append(" | FAILED");
        if (hasFlag(state, LOADED)) stateBuilder.append(" | LOADED");
        if (hasFlag(state, SHOWING)) stateBuilder.append(" | SHOWING");
        if (hasFlag(state, COMPLETED)) stateBuilder.append(" | COMPLETED");
        if (hasFlag(state, EXPIRED)) stateBuilder.append(" | EXPIRED");
        AdsLogger.log(stateBuilder.toString().replace(": |", ":"));
    }
}
