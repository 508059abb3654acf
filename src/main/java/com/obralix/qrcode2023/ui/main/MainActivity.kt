/*
 * Hosts the main screen: a five-page pager driven by a bottom navigation bar, plus overlay
 * containers for full-screen fragments. On create it waits behind the system splash until Remote
 * Config has been fetched once. It then builds the views, starts ads and parks the UI setup in
 * pendingAction, which the opening-ad callbacks run at most once, whether the ad is missing,
 * fails, times out or starts showing. Back presses go through a dispatcher callback that stays
 * disabled until the tabs exist. Entities to open arrive as intent extras or EventBus events, and
 * tab, scroll and camera state are handed to MainViewModel.
 */
package com.obralix.qrcode2023.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.adapter.MainPagerAdapter
import app.ads.AdManager
import app.binding.MainBinding
import config.AppConfig
import app.event.EventType
import app.event.FlagHolder
import app.event.QRCodeEvent
import app.http.LanguageHelper
import app.qrcode.QrModelFactory
import app.qr.base.BaseBannerActivity
import app.qrcode2.hide
import app.qrcode2.show
import app.scan.MainViewModel
import app.splash.SplashController
import app.theme.ThemeManager
import app.util.FragmentNavigator
import app.calmelin.ExitRateDialogManager
import com.obralix.ads.wrapper.FullScreenAdListener
import com.obralix.ads.wrapper.OpenAdListener
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.local.preference.PreferencesHelper
import com.obralix.qrcode2023.helper.AdsInitializer
import com.obralix.qrcode2023.helper.FirebaseRemoteConfigHelper
import com.obralix.qrcode_theme.tracking.Tracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MainActivity : BaseBannerActivity(), View.OnClickListener {

    companion object {
        private val DEBUG_MODE = AppConfig.DEBUG
        fun isDebugMode(): Boolean = DEBUG_MODE

        /**
         * Fallback tab when onCreate has no saved state; as a companion field it is shared by
         * every instance in the process.
         */
        private var currentTab: Tab = Tab.SCAN_QR
        fun getCurrentTab(): Tab = currentTab
    }

    /**
     * Stays null until initPage inflates it; ad callbacks can fire before then, which is why they
     * reach it through safe calls.
     */
    private var binding: MainBinding? = null
    private var exitRateHelper: ExitRateDialogManager? = null

    /**
     * Main-looper handler for the deferred UI setup, the 2000 ms banner load and the restart;
     * onDestroy clears it before posting the restart.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * UI setup waiting on the opening ad. It clears itself when it runs, so whichever ad callback
     * fires first builds the UI, and later callbacks find null and skip it.
     */
    private var pendingAction: Runnable? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * The three containers that fragments are placed into over the tabs; set in initPage and
     * required by hasFragmentsVisible.
     */
    private lateinit var listContainerForFragments: List<ViewGroup>
    /**
     * Set by restartForChange so that onDestroy schedules the app restart.
     */
    private var restartPending = false

    private val viewModel: MainViewModel by viewModels()

    /**
     * Load listener for the opening ad: shows the splash layout while loading, shows the ad on
     * success only if the UI is still pending, and on error or timeout builds the UI without an
     * ad.
     */
    private val adsCallback = object : OpenAdListener {
        override fun onLoadStart() {
            super.onLoadStart()
            binding?.layoutSplash?.root?.show()
        }

        override fun onLoadSuccess() {
            super.onLoadSuccess()
            if (pendingAction == null) return
            AdManager.getInstance()
                .openingAdsHelper
                ?.show(this@MainActivity, interstitialCallback)
        }

        override fun onError(error: String?) {
            super.onError(error)
            pendingAction?.run()
            binding?.layoutSplash?.root?.hide()
        }

        override fun onTimeout() {
            super.onTimeout()
            pendingAction?.run()

            binding?.layoutSplash?.root?.hide()
        }

        override fun onPaused() {
            super.onPaused()
        }
    }

    /**
     * Show listener handed to the opening-ads helper in onLoadSuccess.
     */
    private val interstitialCallback = object : FullScreenAdListener {
        override fun onAdNotReady() {
            super.onAdNotReady()
            pendingAction?.run()

            binding?.layoutSplash?.root?.hide()
        }

        // The UI is built behind the ad, and the splash layout stays visible until onAdDismissed
        // hides it.
        override fun onAdShowing() {
            super.onAdShowing()
            pendingAction?.run()

            binding?.layoutSplash?.root?.show()
        }

        override fun onAdFailedToShow(type: String) {
            super.onAdFailedToShow(type)
            pendingAction?.run()
            binding?.layoutSplash?.root?.hide()
            // A successful reload keeps the ad loaded; it is not shown again once the UI is built.
            reloadExpiredAds()
        }

        override fun onAdShown() {
            super.onAdShown()
        }

        // Hides the splash layout left visible by onAdShowing.
        override fun onAdDismissed() {
            super.onAdDismissed()
            binding?.layoutSplash?.root?.hide()
        }
    }


    override fun onCreate(bundle: Bundle?) {
        // Read by the splash keep-condition and captured by both lambdas; here it becomes true
        // only in the fetch callback.
        var configLoadedOrTimeOut = false
        super.onCreate(bundle)
        LanguageHelper.setup(this, lifecycleScope)

        // Builds the whole screen; it runs once, either right away or from the Remote Config
        // callback.
        val initPage: Runnable = Runnable {
            // apply theme must be called before set contentView
            ThemeManager.applyTheme(this)

            // Init UI
            binding = MainBinding.inflate(layoutInflater)
            setContentView(binding!!.root)

            // Init Data
            viewModel.loadQrTypes()
            AdsInitializer.initAds(application)

            exitRateHelper = ExitRateDialogManager().init(this@MainActivity, null)

            binding?.let {
                listContainerForFragments = listOf(
                    it.frMainContentFragment, it.frExtraFragment, it.frFullFragment
                )
            }

            // The callback is added disabled so that it does not handle back presses during the ad
            // wait; setupUi enables it once the tabs exist.
            val callback = onBackPressedDispatcher

            // add new callback to dispatcher when init fragment
            backPressedCallback = callback.addCallback(enabled = false) {
                Timber.d("onBackPressedCallback : hasEnabledCallbacks = ${callback.hasEnabledCallbacks()}")
                // With a fragment in any overlay container, back pops the back stack; otherwise
                // the exit-rate dialog handles it and a FlagHolder with enabled = true is posted.
                when {
                    hasFragmentsVisible() -> {
                        supportFragmentManager.popBackStack()
                    }

                    else -> {
                        exitRateHelper?.onBackPressed(this@MainActivity)
                        EventBus.getDefault().post(FlagHolder().apply { enabled = true })
                    }
                }
            }

            // Pending action for ad
            pendingAction = Runnable {
                pendingAction = null

                // Runs when the opening ad is skipped, fails, times out or is shown
                Timber.d("Init UI Main")

                // init ui with the current tab selected
                val tabIndex = run {
                    // Saved state carries current_tab from onSaveInstanceState; on a fresh start
                    // the companion's currentTab, SCAN_QR by default, is used.
                    bundle?.getInt("current_tab") ?: currentTab.index
                }
                setupUi(tabIndex)
                // The scan tab may open the camera now
                viewModel.cameraAvailableFlow.tryEmit(Unit)
            }
            // Runs pendingAction now, later on the main looper, or from an ad callback, depending
            // on the ad setup.
            showOpeningAd()

            // Opens an entity passed in the launch intent into the full-screen container, possibly
            // before setupUi has run.
            handleEntityIntent(intent)
        }

        // Installed before any content view is set; keepOnScreenWhile is only applied on the path
        // that waits for the fetch.
        val conditionProvider = SplashController.install(this)
        val prefs = BaseApplication.preferences
        // On this fast path syncDefaultTheme is not called here; only the fetch callback calls it.
        if (prefs.isRemoteConfigFetched()) {
            // Remote Config fetched
            Timber.d("Init main UI without wait Remote-Config")
            initPage.run()
        } else {
            // Wait for Remote Config before init UI
            Timber.d("Wait Remote-Config")
            conditionProvider.keepOnScreenWhile({ !configLoadedOrTimeOut })
            FirebaseRemoteConfigHelper.getInstance().fetchConfig(
                "MainActivity", this,
                fun() {
                    Timber.d("fetch data success : ${System.currentTimeMillis()}")
                    // Stores the ads ids and the default theme so the next launch takes the fast
                    // path, then releases the splash before building the UI.
                    BaseApplication.preferences.setRemoteConfigData(
                        FirebaseRemoteConfigHelper.getInstance().getAdsIdList()
                    )
                    configLoadedOrTimeOut = true

                    // Set default theme from pref to ThemeManager as runtime theme
                    val prefs = BaseApplication.preferences
                    val defaultThemeId = prefs.getDefaultThemeId()
                    ThemeManager.syncDefaultTheme(defaultThemeId)

                    initPage.run()
                })
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart repeats on every return to the foreground; the check avoids registering twice,
        // and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("TTTT, onNewIntent called")
        handleEntityIntent(intent)
    }

    private fun handleEntityIntent(intent: Intent?) {
        // Also reached from onNewIntent for an instance that is already running; a missing
        // ENTITY_ID reads as 0 through getLong.
        if (intent?.hasExtra("ENTITY_TYPE") == true) {
            openEntity(
                intent.extras!!.getString("ENTITY_TYPE")!!,
                intent.extras!!.getLong("ENTITY_ID")
            )
        }
    }

    override fun onClick(view: View) {
    }

    override fun getBannerContainer(): ViewGroup? = binding?.frBottomBanner

    /**
     * ------------------------------ Setup Open Ads --------------------------------
     */
    private fun showOpeningAd() {
        if (!AppConfig.isAdManagerEnabled) {
            // With ads disabled, no opening ad is loaded. Posting defers setupUi until onCreate
            // returns, so handleEntityIntent runs first.
            pendingAction?.let { mainHandler.post(it) }
            return
        }

        // If the ads manager has no opening-ads helper, the UI is built at once; otherwise the
        // load listener decides when.
        AdManager.getInstance()
            .openingAdsHelper
            ?.let { openingHelper ->
                openingHelper.load(this, adsCallback)
            } ?: pendingAction?.run()

        // The banner loads 2 s after the opening ad starts loading, and only on the ads-enabled
        // path.
        mainHandler.postDelayed({ loadBannerAd() }, 2000)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupUi(tabIndex: Int) {
        binding?.apply {
            viewPager.adapter = MainPagerAdapter(this@MainActivity)
            bottomNavigationView.setOnItemSelectedListener { item ->
                navigateToTab(item.itemId)
                true
            }
            Timber.d("Init UI Main ViewPager with tab : $tabIndex")
            // Setting the selected item fires the listener above, which moves the pager without
            // animation; for example, tabIndex 3 selects navigation_favorites and page 3.
            bottomNavigationView.selectedItemId = tabIndex.tabToMenuId()
            // The view model is only told about the tab when it differs from its current count.
            if (tabIndex != viewModel.currentCount) {
                viewModel.count.postValue(tabIndex)
            }
            viewPager.registerOnPageChangeCallback(pageChangeListener)
            btnScan.setOnClickListener {
                binding!!.bottomNavigationView.selectedItemId =
                    R.id.navigation_scan
            }

            // From here on, back presses reach the callback added in initPage.
            backPressedCallback?.isEnabled = true
        }
    }

    /**
     * The bottom banner of the main screen, through the ads facade.
     */
    private fun loadBannerAd() {
        showBanner(getBannerContainer())
    }

    private fun reloadExpiredAds() {
        Timber.d("AdDebugLog : reloadAllExpiredAd")
        AdManager.getInstance()
            .openingAdsHelper
            ?.reload(adsCallback)
    }

    /**
     * While the callback is still disabled, back presses stop here and never reach the dispatcher.
     */
    override fun onBackPressed() {
        if (backPressedCallback?.isEnabled == true) {
            super.onBackPressed()
        }
    }

    /**
     * ------------------------------ End Setup Open Ads --------------------------------
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: QRCodeEvent) {
        // Only CREATE_QR_CODE_MAIN events that carry an entity open a screen; exceptions from
        // model creation or navigation are printed instead of propagating to EventBus.
        if (EventType.CREATE_QR_CODE_MAIN == messageEvent.event) {
            try {
                val entity = messageEvent.entity
                if (entity != null) {
                    Timber.d("TTTT: OnEvent Main Called....")
                    val subType = entity.subType
                    val id = entity.id
                    openEntity(subType, id)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the model from subType and id and puts it into the full-screen container, passing
     * subType along to FragmentNavigator.
     */
    private fun openEntity(subType: String, id: Long) {
        // create model when navigate
        val qrModel = QrModelFactory.createQrModel(subType, id)
        FragmentNavigator.replaceFragment(qrModel, true, subType, supportFragmentManager, R.id.fr_full_fragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in pendingAction when the activity is recreated.
        outState.putInt("current_tab", viewModel.currentCount)
    }

    override fun onDestroy() {
        // Handler callbacks are cleared before the restart is posted, so a pending banner load or
        // deferred setup is dropped while the restart survives.
        AdManager.getInstance().release()
        mainHandler.removeCallbacksAndMessages(null)
        exitRateHelper?.dismissAll()
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        if (restartPending) {
            restartPending = false
            // restart app after 1000 ms when finish activity
            mainHandler.postDelayed({
                LanguageHelper.restartApp(BaseApplication.instance, javaClass)
            }, 1000)
        }
    }

    /**
     * Each index is a pager position, maps to a menu item in tabToMenuId, and is the value stored
     * as current_tab.
     */
    enum class Tab(val index: Int) {
        HISTORY(0),
        CREATE_QR(1),
        SCAN_QR(2),
        FAVORITE(3),
        SETTING(4);
    }

    /**
     * On the scan page, starting a drag posts cameraResult true; when the scroll settles, false is
     * posted unless a page other than scan was selected in between.
     */
    private val pageChangeListener: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            private var lastScrollState = 0
            private var isChangePage = false

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                Timber.d("TTTT: setupViewPager onPageScrollStateChanged called: state = $state")
                lastScrollState = state
                if (viewModel.currentCount == Tab.SCAN_QR.index) {
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        viewModel.cameraResult.postValue(true)
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        if (!isChangePage) {
                            viewModel.cameraResult.postValue(false)
                        }
                        isChangePage = false
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Timber.d("TTTT: setupViewPager onPageSelected called: position = $position")
                viewModel.count.postValue(position)
                binding?.let {
                    it.bottomNavigationView.menu.findItem(position.tabToMenuId()).isChecked =
                        true
                }
                // Marks a settle after leaving scan so that the next idle state skips posting
                // false; the idle branch resets it.
                isChangePage = Tab.SCAN_QR.index != position
            }
        }

    /**
     * True while the splash or the opening ad still holds back the main screen.
     */
    fun isPendingCameraOpen(): Boolean = pendingAction != null

    /**
     * Blocks only user swiping: the bottom bar still changes pages through setCurrentItem, and
     * before inflation the call does nothing.
     */
    fun disablePagerSwipe() {
        binding?.viewPager?.isUserInputEnabled = false
    }

    fun enablePagerSwipe() {
        binding?.viewPager?.isUserInputEnabled = true
    }

    /**
     * Needs listContainerForFragments, which initPage sets before the back callback can be
     * enabled.
     */
    fun hasFragmentsVisible(): Boolean {
        return listContainerForFragments.any { it.childCount > 0 }
    }

    /**
     * Any typeApply other than language shows the theme message; restartPending makes onDestroy
     * restart the app 1000 ms after finish.
     */
    fun restartForChange(typeApply: String) {
        restartPending = true
        val intent = Intent(this@MainActivity, TransferChangeLanguageActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .putExtra(
                "contentId",
                if (typeApply == "language")
                    R.string.msg_restart_to_change_config
                else
                    R.string.msg_applying_theme
            )

        startActivity(intent)
        AdManager.getInstance().isChangingConfig = true
        finish()
    }

    /**
     * Indices 0, 1, 3 and 4 map to their own items; 2 and any other value fall back to the scan
     * item.
     */
    private fun Int.tabToMenuId(): Int {
        return when (this) {
            Tab.HISTORY.index -> R.id.navigation_history
            Tab.CREATE_QR.index -> R.id.navigation_create
            Tab.FAVORITE.index -> R.id.navigation_favorites
            Tab.SETTING.index -> R.id.navigation_settings
            else -> R.id.navigation_scan
        }
    }

    /**
     * Logs a screen event and jumps the pager to the page without smooth scrolling; an unknown
     * menu id goes to the scan page.
     */
    private fun navigateToTab(menuId: Int) {
        val viewPager = binding?.viewPager ?: return
        val targetPage = when (menuId) {
            R.id.navigation_history -> {
                Tracker.log("history_screen", "ui_history")
                Tab.HISTORY.index
            }
            R.id.navigation_create -> {
                Tracker.log("create_screen", "ui_create")
                Tab.CREATE_QR.index
            }
            R.id.navigation_favorites -> {
                Tracker.log("favorite_screen", "ui_favorite")
                Tab.FAVORITE.index
            }
            R.id.navigation_settings -> {
                Tracker.log("setting_screen", "ui_setting")
                Tab.SETTING.index
            }
            else -> {
                Tracker.log("scan_screen", "ui_scan")
                Tab.SCAN_QR.index
            }
        }
        viewPager.setCurrentItem(targetPage, false)
    }

}

/**
 * What MainActivity keeps of Remote Config between launches: the ads id list (once stored, later
 * launches don't wait for the fetch: PreferencesHelper.isRemoteConfigFetched) and the default theme.
 */
private fun PreferencesHelper.setRemoteConfigData(adsIdList: String) {
    setAdsIdList(adsIdList)
    setThemeIndexDefault(FirebaseRemoteConfigHelper.getInstance().getDefaultTheme())
}

/**
 * Returns the theme id stored by setRemoteConfigData, which the fetch callback passes to
 * ThemeManager.
 */
private fun PreferencesHelper.getDefaultThemeId(): Long = getThemeIndexDefault()
