/*
 * Loads an interstitial ad by trying each configured ad unit ID in order, and tracks progress in a
 * bit-flag state word in which PENDING and TIMEOUT can be set alongside LOADING. loadAd() sets
 * state to LOADING, installs an internal BannerAdListener that the SDK load callbacks forward to,
 * posts a four-second timeout on a main-thread Handler, and starts with the first ID. onPause and
 * onResume toggle PENDING, and onTimeout adds TIMEOUT. Both flags stop the final load result from
 * reaching the caller, so it is reported at most once. show() checks the failed, loaded and
 * expired cases before displaying, and its callbacks move state to SHOWING, COMPLETED or EXPIRED.
 */
package com.obralix.ads.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.AdsManager;
import com.obralix.ads.utils.FlagUtils;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdManager {

    // State bit flags
    private static final long STATE_INIT = 0L;
    /**
     * Each constant is a single bit, so FlagUtils can combine and test them. STATE_INIT, being
     * zero, means no bit is set.
     */
    private static final long STATE_LOADING = 1L;
    private static final long STATE_PENDING = 4L;
    private static final long STATE_TIMEOUT = 8L;
    private static final long STATE_FAILED = 16L;
    private static final long STATE_LOADED = 32L;
    private static final long STATE_SHOWING = 64L;
    private static final long STATE_COMPLETED = 128L;
    private static final long STATE_EXPIRED = 256L;

    private final Context appContext;
    private final List<String> adUnitIds = new ArrayList<>();
    /**
     * Time after a load starts before onTimeout runs.
     */
    private final long delayMs = 4000;
    private final Handler handler;
    private InterstitialAd interstitialAd;
    /**
     * Most transitions OR bits in or out. Some transitions overwrite the whole word, such as a
     * load start, all IDs failing, dismissal and a show failure.
     */
    private long state;
    private int retryIndex = 0;
    /**
     * Replaced on each loadAd(). The SDK load callbacks read this field when they fire, so results
     * go to whichever listener was installed last.
     */
    private BannerAdListener listener;
    private long loadedTime = 0L;
    /**
     * Maximum age of a loaded ad before isExpired() reports it: one minute in test mode, one hour
     * otherwise.
     */
    private final long timeoutMs = AdsManager.getInstance().isTestMode() ? 60000 : 3600000;

    public InterstitialAdManager(Context context, List<String> adUnitIds) {
        this.appContext = context.getApplicationContext();
        this.adUnitIds.addAll(adUnitIds);
        this.state = STATE_INIT;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on the main looper after delayMs. Both terminal load outcomes cancel it through
     * removeCallbacksAndMessages(null).
     */
    private void scheduleTimeout(OpenAdListener listener) {
        Runnable timeoutRunnable = () -> InterstitialAdManager.this.onTimeout(listener);
        handler.postDelayed(timeoutRunnable, delayMs);
    }

    private void loadCurrentId() {
        // The list is read before the test ID is substituted, so adUnitIds must not be empty even
        // in test mode.
        if (retryIndex < 0 || retryIndex >= adUnitIds.size()) {
            retryIndex = 0;
        }
        loadInterstitialAd(adUnitIds.get(retryIndex));
    }

    private void loadInterstitialAd(String adUnitId) {
        // Test mode swaps in the fixed test unit ID. Otherwise every "ADMOB_" in the ID is
        // removed.
        if (AdsManager.getInstance().isTestMode()) {
            adUnitId = "ca-app-pub-3940256099942544/1033173712";
        } else {
            adUnitId = adUnitId.replaceAll("ADMOB_", "");
        }
        final String adsId = adUnitId;

        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                DebugLog.log("\n---\n" + "[Admob - Interstitial OPA] adsId: " + adsId + "\n" + "onAdLoaded");

                // The ad is stored before the listener runs, so isLoaded() is already true inside
                // onAdLoaded.
                InterstitialAdManager.this.interstitialAd = interstitialAd;
                loadedTime = System.currentTimeMillis();
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                int errorCode = loadAdError.getCode();
                String errorMessage = loadAdError.getMessage();
                // A non-empty SDK message is put on its own line in the log entry below.
                if (!TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "\nErrorMessage: " + errorMessage;
                }
                DebugLog.log("\n---\n" + "[Admob - Interstitial OPA] adsId: " + adsId + "\n" + "Error Code: " + errorCode + errorMessage + "\n---");
                listener.onAdFailed(errorCode);
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(appContext, adUnitId, adRequest, adLoadCallback);
    }

    private void onTimeout(OpenAdListener listener) {
        // The timeout has effect only while LOADING. A finished load has either removed that bit
        // or replaced the whole state.
        if (FlagUtils.hasFlag(state, STATE_LOADING)) {
            state = FlagUtils.addFlag(state, STATE_TIMEOUT);
            // User Rotate Phone dont Notify!
            if (listener != null && !FlagUtils.hasFlag(state, STATE_PENDING)) {
                listener.onTimeout();
            }
        }
    }

    public void loadAd(OpenAdListener listener) {
        // VIP users get an error callback, and state is left unchanged.
        if (AdsManager.getInstance().isVip()) {
            // Dont Load Ads, VIP Version!
            if (listener != null) {
                listener.onError("VIP Version!");
            }
            return;
        }
        // While an unexpired ad is held, the call returns without any callback. A running load
        // reports an error. Every other case, including FAILED, COMPLETED, EXPIRED and an expired
        // ad, falls through and starts a new load.
        if (state != 0) {
            if (isLoaded() && !isExpired()) {
                return;
            } else if (isLoading()) {
                DebugLog.log("Inter is Loading");
                if (listener != null) {
                    listener.onError("Can not perform last Loading Ads Process!");
                }
                return;
            }
        }

        // Assigning the whole word clears any PENDING, TIMEOUT, FAILED or other bits left from the
        // previous cycle.
        retryIndex = 0;
        state = STATE_LOADING;
        logState();
        if (listener != null) {
            listener.onLoadStart();
        }

        // Inside this listener, listener refers to the loadAd parameter, the caller's
        // OpenAdListener.
        this.listener = new BannerAdListener() {

            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                logState();
                // Results that arrive after LOADING has been cleared are ignored.
                if (!FlagUtils.hasFlag(state, STATE_LOADING)) {
                    // Cộng sự kiện dừng not Loading ở trên
                    return; // Stop;
                }
                // With 3 IDs, failures at indexes 0 and 1 move to the next ID. A failure at index
                // 2 fails the test 3 < 3, so the load ends as FAILED.
                if (retryIndex + 1 < adUnitIds.size()) {
                    retryIndex++;
                    loadCurrentId();
                } else {
                    retryIndex = 0;
                    // This is computed before the assignment below, because setting state to
                    // FAILED erases the PENDING and TIMEOUT bits it reads.
                    boolean notify = !FlagUtils.hasFlag(state, STATE_PENDING)
                            && !FlagUtils.hasFlag(state, STATE_TIMEOUT);
                    state = STATE_FAILED;
                    logState();
                    //Không hủy dính Timeout
                    handler.removeCallbacksAndMessages(null); // Clean ALL
                    if (notify) {
                        // Xét đk này để đảm bảo chỉ 1 lần trả sự kiện
                        if (listener != null) {
                            listener.onError("Load Fail All OPA IDs!");
                        }
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                DebugLog.log("event onAdLoaded");
                // State becomes LOADED, and any PENDING or TIMEOUT bits are kept, so isPending()
                // turns false while canCompleteWhileLoading() can stay true.
                if (FlagUtils.hasFlag(state, STATE_LOADING)) {
                    // Cộng luôn sự kiện dừng not Loading ở trên, không đc lọt xuống đây!
                    state = FlagUtils.removeFlag(state, STATE_LOADING);
                    state = FlagUtils.addFlag(state, STATE_LOADED);
                    logState();
                    //Không hủy dính Timeout
                    handler.removeCallbacksAndMessages(null); // Clean ALL
                    // Non pending && non Timeout
                    if (!FlagUtils.hasFlag(state, STATE_PENDING)
                            && !FlagUtils.hasFlag(state, STATE_TIMEOUT)) {
                        // Xét đk này để đảm bảo chỉ 1 lần trả sự kiện
                        if (listener != null) {
                            // Dùng Hander, tránh Thread, vì Callback có
                            // thể vô tình trả trên Thread con
                            handler.post(listener::onLoadSuccess);
                        }
                    }
                } // No-Else
            }
        };
        scheduleTimeout(listener);
        loadCurrentId();
    }

    /**
     * Appends a label for each set bit, and then the replace call removes the leading separator.
     * For state 5 (LOADING|PENDING), "state: | LOADING | PENDING" becomes "state: LOADING |
     * PENDING". For state 0 it logs "state:INIT".
     */
    public void logState() {
        StringBuilder stateStr = new StringBuilder("state:");
        if (state == STATE_INIT) {
            stateStr.append("INIT");
        }
        if (FlagUtils.hasFlag(state, STATE_LOADING)) {
            stateStr.append(" | LOADING");
        }
        if (FlagUtils.hasFlag(state, STATE_PENDING)) {
            stateStr.append(" | PENDING");
        }
        if (FlagUtils.hasFlag(state, STATE_TIMEOUT)) {
            stateStr.append(" | TIMEOUT");
        }
        if (FlagUtils.hasFlag(state, STATE_FAILED)) {
            stateStr.append(" | FAILED");
        }
        if (FlagUtils.hasFlag(state, STATE_LOADED)) {
            stateStr.append(" | LOADED");
        }
        if (FlagUtils.hasFlag(state, STATE_SHOWING)) {
            stateStr.append(" | SHOWING");
        }
        if (FlagUtils.hasFlag(state, STATE_COMPLETED)) {
            stateStr.append(" | COMPLETED");
        }
        if (FlagUtils.hasFlag(state, STATE_EXPIRED)) {
            stateStr.append(" | EXPIRED");
        }
        DebugLog.log(stateStr.toString().replace(": |", ":"));
    }

    /**
     * This does something only while a load is running. It marks the load PENDING and calls
     * onPaused on every such call.
     */
    public void onPause(OpenAdListener listener) {
        if (FlagUtils.hasFlag(state, STATE_LOADING)) {
            // (*). Event loading Ads
            // Case này rất hi hữu, Load Inter, lúc load User rotate màn hình :D
            // Xét đk này để đảm bảo chỉ 1 lần trả sự kiện
            DebugLog.log("Sự kiện UI bị ngắt khi đang load OPA, Pending cái OPA đó đợi onResume xử lý tiếp!");
            state = FlagUtils.addFlag(state, STATE_PENDING);
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    /**
     * Only clears PENDING. A result that arrived while pending is not sent again, so callers must
     * query isLoaded() or isFailed().
     */
    public void onResume() {
        if (FlagUtils.hasFlag(state, STATE_PENDING)) {
            // (*). Event loading Ads
            DebugLog.log("Sự kiện UI trở về từ Background, ngắt OPA, trở về UI startup app thôi!");
            // Rút cộng sự kiện dừng not Loading ở trên lại, để đợi xử lý tiếp
            state = FlagUtils.removeFlag(state, STATE_PENDING);
        }
    }

    /**
     * Checks run in this order: already showing (silent return), all IDs failed, no ad held, and
     * ad too old. Each failure case reports a distinct message.
     */
    public void show(Activity activity, FullScreenAdListener listener) {
        if (isShowing()) {
            logState();
            return;
        }

        DebugLog.log("try to Show Ads");

        // True only when state is exactly FAILED, the value set once every ID has failed.
        if (isFailed()) {
            listener.onAdFailedToShow("Inter|Failed");
            // Ko VIP, vẫn Ko Ready
            return;
        }

        if (!isLoaded()) {
            listener.onAdFailedToShow("Inter|NotLoaded");
            return;
        }

        if (isExpired()) {
            listener.onAdFailedToShow("Inter|Expired");
            return;
        }

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AdsManager.getInstance().onInterstitialShown();
                // SHOWING is added to the existing bits, such as LOADED, rather than replacing
                // them.
                state = FlagUtils.addFlag(state, STATE_SHOWING);
                logState();
                listener.onAdShown();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Clearing the ad and setting state to COMPLETED lets the next loadAd() pass its
                // early checks and start a new load.
                interstitialAd = null;
                state = STATE_COMPLETED;
                logState();
                listener.onAdDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                DebugLog.log("onAdFailedToShowFullScreenContent -> " + adError.getMessage());
                interstitialAd = null;
                // Setting state to EXPIRED with no ad held lets the next loadAd() start over from
                // the first ID.
                state = STATE_EXPIRED;
                retryIndex = 0;
                listener.onAdFailedToShow("Inter|FailedToShow");
            }
        });
        // The caller hears onAdShowing before the SDK call, and hears onAdShown only once the SDK
        // confirms the ad is displayed.
        listener.onAdShowing();
        interstitialAd.show(activity);
    }


    public boolean isExpired() {
        // The age must exceed timeoutMs. In test mode an ad loaded 60,001 ms ago is expired, but
        // one loaded exactly 60,000 ms ago is not.
        return interstitialAd != null && (System.currentTimeMillis() - loadedTime > timeoutMs);
    }


    /**
     * True once the running load has timed out: the caller was told onTimeout and may carry on.
     */
    public boolean canCompleteWhileLoading() {
        return FlagUtils.hasFlag(state, STATE_TIMEOUT);
    }

    public boolean isFailed() {
        return state == STATE_FAILED;
    }


    public boolean isLoaded() {
        return interstitialAd != null;
    }


    public boolean isLoading() {
        return FlagUtils.hasFlag(state, STATE_LOADING);
    }


    /**
     * Needs LOADING as well, so a PENDING bit left over after the load finished does not count.
     */
    public boolean isPending() {
        return isLoading() && FlagUtils.hasFlag(state, STATE_PENDING);
    }


    public boolean isShowing() {
        return FlagUtils.hasFlag(state, STATE_SHOWING);
    }


    public void load(OpenAdListener listener) {
        loadAd(listener);
    }
}
