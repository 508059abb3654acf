/*
 * Names ad formats and screen placements, and maps an ad name to its format by the prefix the name
 * starts with.
 */
package com.obralix.ads.models;

public enum AdsType {
    UNKNOWN,
    SMALL_BANNER_AD,
    MEDIUM_BANNER_AD,
    NATIVE_AD,
    INTERSTITIAL_AD,
    INTER_OPEN_AD,
    APP_OPEN_AD,
    // Placements the screens switch on and off
    NATIVE_CREATE,
    BANNER_CREATE,
    NATIVE_CONTENT,
    NATIVE_EXIT_DIALOG,
    NATIVE_EMPTY_SCREEN;
    final static String SMALL_BANNER_PREFIX = "small_banner_";
    final static String MEDIUM_BANNER_PREFIX = "medium_banner_";
    final static String NATIVE_PREFIX = "native_";
    final static String INTER_OPEN_PREFIX = "inter_open_";
    final static String INTERSTITIAL_PREFIX = "interstitial_";
    final static String APP_OPEN_PREFIX = "app_open_";

    /**
     * Returns the format of the first prefix that starts adName, e.g. "native_home" gives
     * NATIVE_AD; a name with no known prefix gives UNKNOWN, and a null name throws
     * NullPointerException at the first startsWith.
     */
    public static AdsType getAdType(String adName) {
        if (adName.startsWith(SMALL_BANNER_PREFIX)) {
            return SMALL_BANNER_AD;
        } else if (adName.startsWith(MEDIUM_BANNER_PREFIX)) {
            return MEDIUM_BANNER_AD;
        } else if (adName.startsWith(NATIVE_PREFIX)) {
            return NATIVE_AD;
        } else if (adName.startsWith(INTER_OPEN_PREFIX)) {
            return INTER_OPEN_AD;
        } else if (adName.startsWith(INTERSTITIAL_PREFIX)) {
            return INTERSTITIAL_AD;
        } else if (adName.startsWith(APP_OPEN_PREFIX)) {
            return APP_OPEN_AD;
        } else {
            return UNKNOWN;
        }
    }
}
