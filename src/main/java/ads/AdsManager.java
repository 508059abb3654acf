/*
 * Holds one eagerly created, process-wide AdsManager. Setters record the ad flags and timings, and
 * readers such as AdManager query them through getInstance. The fields are plain and unlocked, so
 * each read returns whatever the last setter wrote.
 */
package ads;

import android.content.Context;

import com.obralix.ads.models.AdsType;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad state shared by the ad wrappers (also imported as config.AdsManager, config.AdsConfig and
 * g4.AdsManager): test mode, the remove-ads (VIP) state, the switched-on placements and the
 * Remote Config timings.
 */
public class AdsManager {
    /**
     * Created when the class loads, so getInstance never returns null and needs no init call
     * first.
     */
    private static final AdsManager INSTANCE = new AdsManager();

    /**
     * Null until init runs; isInitialized reports exactly this.
     */
    private Context context;
    private boolean adsRemoved;
    private boolean debugMode;
    private boolean testAdsEnabled;
    private long interFreqCapMillis;
    private long interOpaSplashDelayMs;
    private long interOpaProgressDelayMs;
    private long timeIntervalBetweenOpenAds;
    private long timeIntervalBetweenSwitcherAds;
    private long lastAdShownMillis;
    /**
     * Starts empty, so every type counts as enabled until set. setAdsTypeEnabledMap swaps the
     * whole map, which drops earlier setAdTypeEnabled calls.
     */
    private AdsTypeEnabledMap adsTypeEnabledMap = new AdsTypeEnabledMap();

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the AdMob ids in order, without their "ADMOB_" prefix; Facebook ("FAN_") ids are
     * dropped.
     */
    public static List<String> filterIds(List<String> ids) {
        // For example, ["ADMOB_a", "FAN_b", null] gives ["a"], and a null list gives an empty
        // list. replace removes every "ADMOB_" in the id, not just a leading one.
        List<String> result = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                if (id != null && !id.startsWith("FAN_")) result.add(id.replace("ADMOB_", ""));
            }
        }
        return result;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public void init(Context context) {
        // Storing the application context keeps the singleton from holding an activity. A null
        // argument throws NullPointerException.
        this.context = context.getApplicationContext();
    }

    public void setAdsRemoved(boolean adsRemoved) {
        this.adsRemoved = adsRemoved;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setTestAdsEnabled(boolean testAdsEnabled) {
        this.testAdsEnabled = testAdsEnabled;
    }

    public void setInterFreqCapMillis(long interFreqCapMillis) {
        this.interFreqCapMillis = interFreqCapMillis;
    }

    public void setInterOpaSplashDelayMs(long interOpaSplashDelayMs) {
        this.interOpaSplashDelayMs = interOpaSplashDelayMs;
    }

    public void setInterOpaProgressDelayMs(long interOpaProgressDelayMs) {
        this.interOpaProgressDelayMs = interOpaProgressDelayMs;
    }

    public void setTimeIntervalBetweenOpenAds(long timeIntervalBetweenOpenAds) {
        this.timeIntervalBetweenOpenAds = timeIntervalBetweenOpenAds;
    }

    public void setTimeIntervalBetweenSwitcherAds(long timeIntervalBetweenSwitcherAds) {
        this.timeIntervalBetweenSwitcherAds = timeIntervalBetweenSwitcherAds;
    }

    public void setAdsTypeEnabledMap(AdsTypeEnabledMap adsTypeEnabledMap) {
        this.adsTypeEnabledMap = adsTypeEnabledMap;
    }

    public void setAdTypeEnabled(AdsType type, boolean enabled) {
        adsTypeEnabledMap.setEnabled(type, enabled);
    }

    public boolean isAdTypeEnabled(AdsType type) {
        return adsTypeEnabledMap.isEnabled(type);
    }

    public boolean isTestMode() {
        return testAdsEnabled;
    }

    /** True once the remove-ads purchase is confirmed. */
    public boolean isVip() {
        // isVip and isAdsDisabled both read adsRemoved, so they always agree.
        return adsRemoved;
    }

    public boolean isAdsDisabled() {
        return adsRemoved;
    }

    public void onInterstitialShown() {
        // Wall-clock time. onAdShown routes here, so every kind of ad shares this one timestamp.
        lastAdShownMillis = System.currentTimeMillis();
    }

    public void onAdShown() {
        onInterstitialShown();
    }
}
