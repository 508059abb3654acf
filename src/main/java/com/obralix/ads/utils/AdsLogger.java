package com.obralix.ads.utils;

/**
 * AppLogger under the name InterOpenAdsManager uses.
 */
public final class AdsLogger extends AppLogger {
}
