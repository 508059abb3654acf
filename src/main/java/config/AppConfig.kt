package config

import com.obralix.qrcode.Flags

/**
 * The build flags under the names the newer screens use (also imported as app.config.AppConfig,
 * app.AppConfig and k4.AppConfig). Values come from the build's Flags.
 */
object AppConfig {
    @JvmField val DEBUG: Boolean = Flags.debug
    @JvmField val isDebug: Boolean = Flags.debug
    @JvmField val isAdManagerEnabled: Boolean = Flags.adsEnabled
    // The testing panel goes with debug builds, whose ad flags it edits.
    @JvmField val testingEnabled: Boolean = Flags.debug
    @JvmField val isTestLabVersion: Boolean = Flags.testAds
}

/** Gradle's BuildConfig.DEBUG, for BaseApplication. */
typealias BuildConfig = AppConfig
