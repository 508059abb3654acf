/*
 * Loads one bottom banner at a time from an ordered list of ids. An id starting with "FAN_" goes
 * to Facebook; any other id goes to AdMob, with "ADMOB_" stripped. loadAndShow reuses an existing
 * view, ignores calls while a load is running, or else starts a chain: after each failure the view
 * is destroyed and the next id is tried 1.5 s later, until every id has been tried once, and only
 * then does the caller's listener hear of the failure. The view, index, counters and flags are
 * shared by all calls and by the retries posted on the main-thread handler; destroy2 resets them.
 */
package com.obralix.ads.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.utility.UtilsLib;

import com.obralix.ads.utils.AdmobHelper;
import ads.AdsManager;
import com.obralix.ads.utils.FacebookHelper;
import com.obralix.ads.utils.AppLogger;
import com.obralix.ads.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomBannerAdsWrapper {
    /**
     * Private copy of the ids; setAdIds replaces it wholesale and caches its size in adCount.
     */
    private final List<String> adIds = new ArrayList<>();
    private final Context context;
    private BannerAdListener callback;
    private final AdSize adSize;
    /**
     * True from the start of a load chain until its success or final failure; while true,
     * loadAndShow starts nothing new.
     */
    private boolean isLoading;
    /**
     * Set only when a load succeeds, and cleared when a new chain starts and by destroy2.
     */
    private boolean isLoaded;
    /**
     * Number of ids; a chain stops after adCount - 1 retries, so each id gets exactly one attempt.
     */
    private int adCount;
    private ViewGroup adContainer;
    private String currentId;
    private View adView;
    /**
     * Network of the current view, compared in selectAdId to tell when moving to another id means
     * switching SDKs.
     */
    private boolean isFacebook;
    private boolean useAdaptiveBanner = true;
    /**
     * Failed attempts in the current chain; reset to 0 on success, on final failure and in
     * destroy2.
     */
    private int retryCount = 0;
    /**
     * Position of the id to load next; selectAdId wraps it back to 0 when it runs past the end.
     */
    private int idIndex = 0;
    /**
     * Runs the delayed retries on the main thread; destroy2 removes all of its pending callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BottomBannerAdsWrapper(Context context, List<String> ids) {
        this.context = context;
        // The banner size is computed once, from the context passed to the constructor.
        this.adSize = AdmobHelper.getAdSize(context);
        setAdIds(ids);
    }

    /**
     * Sets currentId and isFacebook for the next load. With 3 ids and idIndex 3, the index wraps
     * and id 0 is used. With an empty list it logs and leaves both fields as they were.
     */
    private void selectAdId() {
        if (UtilsLib.isEmptyList(adIds)) {
            AppLogger.logError("mAdsIds is EMPTY");
            return;
        }

        if (idIndex >= adIds.size()) {
            idIndex = 0;
        }
        currentId = adIds.get(idIndex);
        boolean isFacebookNow = currentId.startsWith("FAN_");

        // When the next id uses the other network, the old view is of the other SDK's type, so it
        // is detached, destroyed and dropped before the new one is built.
        if (isFacebook != isFacebookNow) {
            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // AdView here is the Facebook class. AdMob views are destroyed too.
                if (adView instanceof AdView) {
                    ((AdView) adView).destroy();
                } else if (adView instanceof com.google.android.gms.ads.AdView) {
                    ((com.google.android.gms.ads.AdView) adView).destroy();
                }

                adView = null;
            }
        }

        isFacebook = isFacebookNow;
    }

    /**
     * Runs when the banner is clicked: it forwards the click to the caller, then takes the view
     * out of its container and calls setContainerVisibility with 0. adView itself is kept and
     * isLoaded stays true, so a later loadAndShow adds the same view again.
     */
    private void removeAdView() {

        if (callback != null) callback.onAdClicked();

        if ((adView != null) && (adView.getParent() != null)) {
            ViewGroup parent = (ViewGroup) adView.getParent();

            // remove old view
            parent.removeView(adView);
            ViewUtils.setContainerVisibility(parent, 0);
        }
    }

    /**
     * Builds an AdMob banner whose SDK callbacks are logged and forwarded to listener; the
     * returned view is stored in adView, which the chain's handlers then read to add or destroy
     * it.
     */
    private void loadAdmobBanner(BannerAdListener listener) {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                int errorCode = adError.getCode();
                AppLogger.log("\n[Admob - BottomBanner] onAdFailedToLoad - Code: " + errorCode +
                        adError.getMessage() + ", id: " + currentId);
                listener.onAdFailed(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLogger.log("\n[Admob - BottomBanner] loaded, id: " + currentId);
                listener.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                listener.onAdClicked();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                listener.onAdOpened();
            }
        };

        String adId;
        // In test mode a fixed id replaces the configured one.
        if (AdsManager.getInstance().isTestMode()) {
            adId = "ca-app-pub-3940256099942544/6300978111";
        } else {
            // replaceAll removes every "ADMOB_" in the id, so "ADMOB_abc" becomes "abc"; an id
            // without the prefix passes through unchanged.
            adId = currentId.replaceAll("ADMOB_", "");
        }

        // The adaptive banner is the default; the fixed-size banner is used only when
        // useAdaptiveBanner is false.
        if (!useAdaptiveBanner) {
            adView = AdmobHelper.createFixedBanner(context.getApplicationContext(), adId, adListener);
        } else {
            adView = AdmobHelper.createAdaptiveBanner(context.getApplicationContext(), adId, adListener);
        }
    }

    /**
     * Facebook counterpart: strips every "FAN_" from the id to get the placement id, and forwards
     * load, error and click events to listener; impressions are ignored.
     */
    private void loadFacebookBanner(BannerAdListener listener) {
        com.facebook.ads.AdListener facebookListener = new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad arg0) {
                AppLogger.log("\n[FAN - BottomBanner] onAdLoaded, id: " + currentId);
                listener.onAdLoaded();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                int errorCode = adError.getErrorCode();
                AppLogger.log("\n[FAN - BottomBanner] PlacementId: " + ad.getPlacementId()
                        + "\nErrorCode: " + adError.getErrorCode()
                        + "\nErrorMessage: " + adError.getErrorMessage());
                listener.onAdFailed(errorCode);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        String adUnitId = currentId.replaceAll("FAN_", "");
        adView = FacebookHelper.createFacebookBanner(context.getApplicationContext(), adUnitId, facebookListener);
    }

    private void loadBanner(BannerAdListener listener) {
        AppLogger.log("loadBottomBanner : " + idIndex);
        // Must run first, because it sets the currentId and isFacebook that both loaders read.
        selectAdId();
        if (!isFacebook) {
            // load Banner Admob
            loadAdmobBanner(listener);
        } else {
            // load Banner Facebook
            loadFacebookBanner(listener);
        }
    }

    /**
     * A null list leaves the current ids untouched. idIndex is not reset here, so it may point
     * past a shorter list until selectAdId wraps it. The network flag is seeded from the first id.
     */
    public void setAdIds(List<String> ids) {
        if (ids != null) {
            this.adIds.clear();
            this.adIds.addAll(ids);
            this.adCount = adIds.size();
            this.isFacebook = ids.size() > 0 && ids.get(0).startsWith("FAN_");
        }
    }

    /**
     * Clears load state and the id cursor, cancels pending retries, then detaches the banner and
     * destroys it. Ids, container and callback are kept.
     */
    public void destroy2() {
        AppLogger.log("destroy instance adView");

        // Pending retries are removed first, so none of them can start a new load after the view
        // is gone.
        handler.removeCallbacksAndMessages(null);
        isLoading = false;
        isLoaded = false;
        retryCount = 0;
        idIndex = 0;

        if (adView != null) {
            adView.setVisibility(View.GONE);
            if (adView.getParent() != null) {
                ViewGroup parent = (ViewGroup) adView.getParent();

                // remove old view
                parent.removeView(adView);
                ViewUtils.setContainerVisibility(parent, 0);
            }

            // The view is destroyed through whichever SDK type it has; any other view type is only
            // detached.
            if (adView instanceof AdView) {
                ((AdView) adView).destroy();
            } else if (adView instanceof com.google.android.gms.ads.AdView) {
                ((com.google.android.gms.ads.AdView) adView).destroy();
            }

            adView = null;
        }
    }

    public void loadAndShow(ViewGroup container) {
        AppLogger.log("handleLoadAndShow BottomBanner");

        // The container is stored even when the call returns early, so a load still in progress
        // adds its view here on success.
        this.adContainer = container;

        // An existing view is reused. It is added to the container only when its load has
        // finished; a view still loading is left for onAdLoaded to add.
        if (adView != null) {
            if (isLoaded && isAdLoaded()) {
                // add vào container
                ViewUtils.addAdView(adContainer, adView);
                if (callback != null) callback.onAdLoaded();
            }

            AppLogger.log("mAdView đã khởi tạo, sử dụng tiếp : " + currentId);
            return;
        }

        if (isLoading) {
            AppLogger.log("Đang load Banner Ads rồi, không xử lý load thêm Ads nữa :" + currentId);
            return;
        }

        // One listener serves the whole chain; retry passes the listener itself back into
        // loadBanner, so every attempt reports to the same handlers.
        BannerAdListener bannerAdListener = new BannerAdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // The failed view is detached, destroyed and dropped before the next id loads.
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    if (adView instanceof AdView) {
                        ((AdView) adView).destroy();
                    } else if (adView instanceof com.google.android.gms.ads.AdView) {
                        ((com.google.android.gms.ads.AdView) adView).destroy();
                    }

                    adView = null;
                }
                // With 3 ids: the first failure has retryCount 0 < 2 and moves to id 1, the second
                // has 1 < 2 and moves to id 2, and the third has 2 < 2, which is false, so the
                // chain ends and reports.
                if (retryCount < adCount - 1) { // Load lỗi thì tự load lại
                    AppLogger.log("Failed load at " + idIndex + ", try next one!");
                    retryCount++;
                    idIndex++;  // chuyển sang ID tiếp theo load
                    handler.postDelayed(this::retry, 1500);
                } else { // Đã load tìm kiếm hết ID Ads, nhưng không có ID nào phù hợp
                    AppLogger.log("Kết thúc quá trình load Bottom Banner, FAILED!");
                    retryCount = 0; // reset var
                    idIndex = 0;
                    isLoading = false;
                    if (callback != null) callback.onAdFailed(errorCode);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                removeAdView();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                retryCount = 0;
                isLoaded = true;
                isLoading = false;
                if (adContainer != null) {
                    // The container is made visible before the loaded view is added to it.
                    adContainer.setVisibility(View.VISIBLE);
                    ViewUtils.addAdView(adContainer, adView);
                }
                if (callback != null) callback.onAdLoaded();
            }

            private void retry() {
                loadBanner(this);
            }
        };

        // When offline, retryCount is set to adCount, so onAdFailed goes straight to its final
        // branch: the counters are reset and -1 is reported to the callback without trying any id.
        if (!UtilsLib.isNetworkConnect(context)) {
            retryCount = adCount;
            bannerAdListener.onAdFailed(-1);
            return;
        }

        // isLoaded is cleared so the early-return check above cannot treat a half-loaded view as
        // ready.
        isLoaded = false;
        isLoading = true;
        loadBanner(bannerAdListener);
    }

    public boolean isAdLoaded() {
        return isLoaded;
    }

    /**
     * The callback hears only the final outcome of a chain (per-id failures are absent), plus
     * onAdLoaded each time loadAndShow re-adds a loaded view, plus clicks.
     */
    public void setListener(BannerAdListener listener) {
        this.callback = listener;
    }
}
