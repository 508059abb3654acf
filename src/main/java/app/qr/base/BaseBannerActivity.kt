/*
 * Base activity that shows a banner ad, applies the app locale, re-sends theme changes to
 * listeners found in its content view, and sets the window's soft input mode from the top
 * fragment. onCreate registers the theme observer, the back-stack listener and the network
 * listener, and onDestroy undoes them along with this instance's adsMap entry. On reconnect, and
 * only in debug mode, the banner goes into the container of the last non-Glide fragment if that is
 * a BaseBannerFragment, otherwise into the activity's own container.
 */
package app.qr.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.obralix.ads.models.AdsType
import com.obralix.qrcode2023.ui.main.MainActivity
import com.obralix.qrcode_theme.ThemeDetail
import app.ads.AdManager
import app.billing.PremiumAccountManager
import app.http.LocaleHelper
import app.qrcode.editor.EditQrFragment
import app.qrcode2.isBeforeApi23
import app.theme.ThemeManager
import app.theme.ThemeSelectListener
import timber.log.Timber

abstract class BaseBannerActivity : AppCompatActivity() {
    /**
     * Null until the first back-stack change; onWindowAttributesChanged re-applies it whenever the
     * window reports a different mode.
     */
    private var savedSoftInputMode: Int? = null
    /**
     * Keyed by apiKey, so each activity instance has at most one entry; setContentView(View)
     * writes it and onDestroy removes it.
     */
    private val adsMap: MutableMap<String, List<ThemeSelectListener>> = HashMap()
    /**
     * Kept in a field so onDestroy can unregister the same instance that was registered.
     */
    private var networkListener: NetworkUtils.OnNetworkStatusChangedListener? = null

    private fun registerNetworkListener() {
        networkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {}
            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                Timber.i("Network is available for use")
                // Outside debug mode a reconnect does nothing here.
                if (MainActivity.isDebugMode()) {
                    PremiumAccountManager.connectBillingClient()
                    // Glide's own retained fragments never hold a banner, skip them
                    val fragments =
                        supportFragmentManager.fragments.filter { it !is SupportRequestManagerFragment }
                    // For example, fragments [A, Glide, B] filter to [A, B], so B is chosen.
                    val currentFragment = if (fragments.isNullOrEmpty()) null
                    else fragments.last()
                    val isAvailableBannerInFragment = currentFragment != null
                            && currentFragment is BaseBannerFragment
                    val showBannerJob = {
                        if (isAvailableBannerInFragment) {
                            Timber.d("Show Bottom Banner ở Fragment")
                            // If B's container is null, showBanner ignores it and the activity's
                            // container is not tried.
                            showBanner((currentFragment as BaseBannerFragment).getBannerContainer())
                        } else {
                            Timber.d("Show Bottom Banner ở Activity")
                            showBanner(getBannerContainer())
                        }
                    }
                    showBannerJob.invoke()
                    // Runs after the banner is attached, on every reconnect in debug mode.
                    configureAds()
                }
            }
        }
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
    }

    /**
     * Sends the new theme to every listener in every entry of adsMap.
     */
    private val themeObserver = Observer<ThemeDetail> {
        adsMap.forEach { (_, listeners) ->
            listeners.forEach { themeSelectListener -> themeSelectListener.onThemeSelected(it) }
        }
    }

    /**
     * Subclasses return the view that should hold the banner; null means this activity shows none.
     */
    open fun getBannerContainer(): ViewGroup? {
        return null
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context gives the activity's resources the locale chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase))
    }

    fun showBanner(adContainer: ViewGroup?) {
        // A null container is ignored, so callers need no null check.
        adContainer?.let { AdManager.getInstance().attachBanner(it) }
    }

    /**
     * Each add goes on the back stack, so the back button removes it and the back-stack listener
     * recomputes the soft input mode; commit() applies the change later, not at once.
     */
    fun addFragment(fragment: Fragment, containerId: Int, tag: String?) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, tag)
            .addToBackStack("ok")
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isBeforeApi23) {
            window.statusBarColor = Color.BLACK
        }
        ThemeManager.applyTheme(this)
        // The activity is the lifecycle owner, and onDestroy also removes the observer explicitly.
        ThemeManager.getThemeLiveData().observe(this, themeObserver)
        registerFragmentCallbacks()
        registerNetworkListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // apiKey uses this object's hashCode, so it matches the key stored in setContentView.
        adsMap.remove(apiKey)
        ThemeManager.getThemeLiveData().removeObserver(themeObserver)
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
    }

    override fun onResume() {
        super.onResume()
        // The banner is re-attached to the activity's container on every resume.
        getBannerContainer()?.let {
            Timber.d("Show banner bottom at Activity : $this")
            showBanner(it)
        }
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams?) {
        super.onWindowAttributesChanged(params)
        params?.let {
            Timber.e(String.format("Debug params softInputMode changed = %s", it.softInputMode))

            // Restore the soft input mode chosen for the top fragment
            val latestValue = it.softInputMode
            // When a mode is saved and the window reports a different one, the saved mode is
            // applied again. Setting it reports the attributes once more, this time with equal
            // values, so the call stops there.
            if (savedSoftInputMode == null || latestValue != savedSoftInputMode) { // do not comment this line
                val oldValue = savedSoftInputMode
                if (oldValue != null) {
                    window.setSoftInputMode(oldValue)
                }
            }
        }
    }

    /**
     * Turns on the create-screen banner and four native ad types through AdManager; called after
     * each debug-mode reconnect.
     */
    fun configureAds() {     // Configure ads at here
        AdManager.getInstance().run {
            // Enable Banner Ads in Create Screen
            setAdEnabled(AdsType.BANNER_CREATE, true)

            // Enable native ad types
            setAdTypeEnabled(AdsType.NATIVE_CONTENT, true)
            setAdTypeEnabled(AdsType.NATIVE_CREATE, true)
            setAdTypeEnabled(AdsType.NATIVE_EXIT_DIALOG, true)
            setAdTypeEnabled(AdsType.NATIVE_EMPTY_SCREEN, true)
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        view?.let {
            val themeSelectListeners = ThemeManager.findListeners(it)
            // Replaces any earlier list, so only listeners in the latest content view receive
            // theme changes.
            adsMap[apiKey] = themeSelectListeners
        }
    }

    /**
     * The simple class name and hash code, for example "Home" and 42 give "Home_42".
     */
    private val apiKey: String
        get() = javaClass.simpleName + "_" + hashCode()

    private fun registerFragmentCallbacks() {
        supportFragmentManager.addOnBackStackChangedListener {
            val fragment = FragmentUtils.getTop(supportFragmentManager)
            Timber.d("registerBackstackListener : $fragment")
            // Every branch pairs an adjust mode with STATE_HIDDEN: resize for create screens, pan
            // for the editor, nothing for any other top fragment.
            savedSoftInputMode = when(fragment) {
                is BaseCreateFragment -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                is EditQrFragment -> WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                else -> {WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN}
            }
            if (savedSoftInputMode != null) {
                // Applied at once; onWindowAttributesChanged then keeps it from being replaced.
                window.setSoftInputMode(savedSoftInputMode!!)
            }
        }
    }
}
