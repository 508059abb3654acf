package app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import ads.AdsManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import com.obralix.ads.models.AdsId
import com.obralix.ads.models.AdsType
import com.obralix.ads.wrapper.BottomBannerAdsWrapper
import com.obralix.ads.wrapper.NativeAdListener
import com.obralix.ads.wrapper.NativeAdViewWrapper
import com.obralix.ads.wrapper.OpeningAppAdsHelper

/**
 * The screens' ad facade (also imported as ads.AdManager, admanager.AdManager, g4.AdManager and
 * app.elvirio.AdManager). It builds the com.obralix.ads.wrapper objects from the Remote Config
 * "ads_id_list" (a JSON object with the fields of AdsId) and hands each screen its ads. A placement
 * that is switched off, has no ids, or is blocked by the remove-ads purchase reports failure at once.
 */
class AdManager private constructor() {
    private var context: Context? = null
    private var adsId = AdsId()
    private val natives = HashMap<AdsType, NativeAdViewWrapper>()
    private var createBanner: BottomBannerAdsWrapper? = null

    var banner: BottomBannerAdsWrapper? = null
        private set
    var openingAdsHelper: OpeningAppAdsHelper? = null
        private set

    /** Set while the activity finishes to restart itself, so release() keeps the ads. */
    var isChangingConfig = false

    fun isInitialized(): Boolean = context != null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun setAdsIdList(json: String) {
        adsId = runCatching { Gson().fromJson(json, AdsId::class.java) }.getOrNull() ?: AdsId()
        reset()
    }

    /** Drops every ad and builds the wrappers again, e.g. after the remove-ads purchase. */
    fun reset() {
        banner?.destroy2()
        createBanner?.destroy2()
        natives.values.forEach { it.reset() }
        natives.clear()
        banner = null
        createBanner = null
        openingAdsHelper = null
        val ctx = context ?: return
        if (AdsManager.getInstance().isAdsDisabled) return
        val opaIds = adsId.interstitial_opa
        val appOpenIds = adsId.app_open_ad
        if (!opaIds.isNullOrEmpty() && !appOpenIds.isNullOrEmpty()) {
            openingAdsHelper = OpeningAppAdsHelper(ctx, opaIds, appOpenIds)
        }
        adsId.banner_bottom?.takeIf { it.isNotEmpty() }?.let { banner = BottomBannerAdsWrapper(ctx, it) }
        adsId.banner_create?.takeIf { it.isNotEmpty() }?.let { createBanner = BottomBannerAdsWrapper(ctx, it) }
    }

    fun release() {
        if (isChangingConfig) {
            isChangingConfig = false
            return
        }
        banner?.destroy2()
    }

    fun setAdTypeEnabled(type: AdsType, enabled: Boolean) {
        AdsManager.getInstance().setAdTypeEnabled(type, enabled)
    }

    fun setAdEnabled(type: AdsType, enabled: Boolean) = setAdTypeEnabled(type, enabled)

    private fun isEnabled(type: AdsType?): Boolean =
        !AdsManager.getInstance().isAdsDisabled && (type == null || AdsManager.getInstance().isAdTypeEnabled(type))

    /** The bottom banner; a container with no banner to show is hidden. */
    fun attachBanner(container: ViewGroup) = showBanner(container, null)

    fun showBanner(container: ViewGroup, type: AdsType?) {
        val wrapper = if (type == AdsType.BANNER_CREATE) createBanner else banner
        if (wrapper == null || !isEnabled(type)) {
            container.visibility = View.GONE
            return
        }
        wrapper.loadAndShow(container)
    }

    fun showNative(view: View, type: AdsType, owner: LifecycleOwner?, listener: NativeAdListener) {
        val ids = when (type) {
            AdsType.NATIVE_CREATE -> adsId.native_create
            AdsType.NATIVE_CONTENT -> adsId.native_content
            AdsType.NATIVE_EXIT_DIALOG -> adsId.native_exit_dialog
            AdsType.NATIVE_EMPTY_SCREEN -> adsId.native_empty_screen
            else -> null
        }
        if (context == null || ids.isNullOrEmpty() || !isEnabled(type)) {
            listener.onAdFailed()
            return
        }
        natives.getOrPut(type) { NativeAdViewWrapper(ids) }.requestAd(view.context, owner, listener)
    }

    fun showNativeAd(view: View, type: AdsType, owner: LifecycleOwner?, listener: NativeAdListener) =
        showNative(view, type, owner, listener)

    fun loadNativeAd(view: View, type: AdsType, activity: Activity, listener: NativeAdListener) =
        showNative(view, type, activity as? LifecycleOwner, listener)

    /** Puts the ad into the view, then runs onReady; on failure the view is left as it is. */
    fun show(view: NativeAdView, type: AdsType, owner: LifecycleOwner?, onReady: () -> Unit) =
        showNative(view, type, owner, object : NativeAdListener {
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                view.setNativeAd(nativeAd)
                onReady()
            }

            override fun onAdFailed() {}

            override fun onAdDismissed() {}
        })

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance

        @JvmStatic
        fun get(): AdManager = instance
    }
}
