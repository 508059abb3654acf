/*
 * Applies remote config values to the ad managers, and only does so while each manager reports
 * itself uninitialized, so values read here are fixed for that manager's lifetime. It reads every
 * value through FirebaseRemoteConfigHelper.getInstance(), so FirebaseRemoteConfigHelper.init must
 * have run before initAds, or getInstance throws. Values read before a fetch has activated come
 * from the bundled defaults.
 */
package com.obralix.qrcode2023.helper

import android.app.Application
import com.obralix.ads.models.AdsType
import app.ads.AdManager
import app.billing.PremiumAccountManager
import ads.AdsManager
import ads.AdsTypeEnabledMap
import config.AppConfig

object AdsInitializer {

    fun initAds(app: Application) {
        val adsManager = AdsManager.getInstance()
        // This guard means later calls, even after a fresh fetch, change nothing on this manager.
        if (!adsManager.isInitialized()) {
            adsManager.init(app)
            adsManager.setAdsRemoved(PremiumAccountManager.isPurchased())
            val isDebug = AppConfig.isDebug
            adsManager.setDebugMode(isDebug)
            adsManager.setTestAdsEnabled(isDebug)
            adsManager.setInterFreqCapMillis(FirebaseRemoteConfigHelper.getInstance().getInterFreqCapMillis())
            adsManager.setInterOpaSplashDelayMs(FirebaseRemoteConfigHelper.getInstance().getInterOpaSplashDelayMs())
            adsManager.setInterOpaProgressDelayMs(FirebaseRemoteConfigHelper.getInstance().getInterOpaProgressDelayMs())
            adsManager.setTimeIntervalBetweenOpenAds(FirebaseRemoteConfigHelper.getInstance().getTimeIntervalBetweenOpenAds())
            adsManager.setTimeIntervalBetweenSwitcherAds(FirebaseRemoteConfigHelper.getInstance().getTimeIntervalBetweenSwitcherAds())

            val adsTypeEnabledMap = AdsTypeEnabledMap()
            val isCreateQrcodeAdEnabled =
                FirebaseRemoteConfigHelper.getInstance().getIsCreateQrcodeAdEnabled()
            val createQrcodeAdType =
                FirebaseRemoteConfigHelper.getInstance().getCreateQrcodeAdType()
            // The type value picks one placement: 0 enables native and 1 enables banner. Any other
            // value, or a false flag, disables both; for example, type 1 with the flag true gives
            // BANNER_CREATE on and NATIVE_CREATE off.
            adsTypeEnabledMap.setEnabled(
                AdsType.NATIVE_CREATE,
                createQrcodeAdType == 0L && isCreateQrcodeAdEnabled
            )
            adsTypeEnabledMap.setEnabled(
                AdsType.BANNER_CREATE,
                createQrcodeAdType == 1L && isCreateQrcodeAdEnabled
            )

            adsTypeEnabledMap.setEnabled(
                AdsType.NATIVE_CONTENT,
                FirebaseRemoteConfigHelper.getInstance().getIsScanResultNativeAdEnabled()
            )
            adsTypeEnabledMap.setEnabled(
                AdsType.NATIVE_EXIT_DIALOG,
                FirebaseRemoteConfigHelper.getInstance().getIsExitDialogNativeAdEnabled()
            )
            adsTypeEnabledMap.setEnabled(
                AdsType.NATIVE_EMPTY_SCREEN,
                FirebaseRemoteConfigHelper.getInstance().getIsEmptyNativeAdEnabled()
            )
            adsManager.setAdsTypeEnabledMap(adsTypeEnabledMap)
        }
        // The second manager is set up only when the build flag allows it, and it has its own
        // init-once guard.
        if (AppConfig.isAdManagerEnabled) {
            val adManager: AdManager = AdManager.getInstance()
            if (!adManager.isInitialized()) {
                adManager.init(app)
                adManager.setAdsIdList(FirebaseRemoteConfigHelper.getInstance().getAdsIdList())
            }
        }
    }
}
