/*
 * Runs the app's main screen: a scanner fragment lies under a four-page pager (history, create,
 * favorites, settings) that the bottom navigation switches between, with a splash overlay, banner
 * and interstitial ads and an exit flow around them. onCreate binds views, builds the navigation
 * and pager, and asks for camera permission, whose grant adds the scanner; the splash hides after
 * 1.5 s and ads load after 2 s. The scan tab hides the pager container and resumes the scanner,
 * while any other tab shows it and pauses the scanner. Back presses unwind fragment stacks before
 * reaching the exit flow.
 */
package com.obralix.qrcode.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obralix.lib.ExitHelper;
import com.obralix.qrcode.Flags;
import com.obralix.qrcode.R;
import com.obralix.qrcode.util.ActivityHelper;
import com.obralix.qrcode.util.AdHelper;
import com.obralix.qrcode.util.AdHolder;
import com.obralix.qrcode.util.AppIntents;
import com.obralix.qrcode.util.AppState;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.util.PreferenceHelper;
import com.obralix.qrcode.util.FragmentHelper;
import com.obralix.qrcode.data.DataManager;
import com.obralix.qrcode.ui.base.BaseActivity;
import com.obralix.qrcode.ui.base.BaseFragment;
import com.obralix.qrcode.ui.create.root.CreateFragment;
import com.obralix.qrcode.ui.custom.BottomNavigationHelper;
import com.obralix.qrcode.ui.custom.CustomViewPager;
import com.obralix.qrcode.ui.scan.ScanFragment;
import com.obralix.qrcode.ui.settings.SettingsFragment;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class MainActivity extends BaseActivity implements MainView {
    @BindView(R.id.navigation)
    BottomNavigationView mBottomNavigation;
    @BindView(R.id.content_fragment)
    LinearLayout mContainerFragment;
    @BindView(R.id.ll_banner_ads_home)
    LinearLayout mllBannerAds;
    @BindView(R.id.ll_fake_button_scan)
    LinearLayout mViewFakeButtonScan;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.progress_loading)
    FrameLayout mProgressLoading;
    private PublisherAdView adView;
    private LinearLayout exitAdsContainer;
    @BindView(R.id.rl_splash)
    RelativeLayout rlSplash;

    /**
     * Consecutive failed banner loads. loadBannerAd retries while this is below 2, so there is one
     * request plus at most two retries, and any success or the third failure resets it to 0.
     */
    private int adRetryCount = 0;
    private volatile boolean stopped = false;
    public volatile boolean initialized = false;
    public volatile boolean enabled = false;

    private Context context;
    /**
     * Serves only the exit poll. exitCheckRunnable sets it to null once exit is confirmed, which
     * is why onDestroy checks it before use.
     */
    private Handler handler = new Handler();
    private Handler fakeButtonHandler = new Handler();
    /**
     * Shows the fake scan button, bottom navigation and banner row together. toggleBottomBar posts
     * it after a delay rather than running it at once.
     */
    Runnable showFakeButtonsRunnable = () -> {
        mViewFakeButtonScan.setVisibility(View.VISIBLE);
        mBottomNavigation.setVisibility(View.VISIBLE);
        mllBannerAds.setVisibility(View.VISIBLE);
    };

    /**
     * Once scheduleExit starts it, this checks ExitHelper every 100 ms and keeps re-posting itself
     * until the exit is confirmed, then stops polling and finishes the activity.
     */
    private Runnable exitCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (ExitHelper.isExitConfirmed()) {
                handler.removeCallbacks(exitCheckRunnable);
                exitCheckRunnable = null;
                handler = null;
                // The confirmation is cleared before finishing so that a later poll does not find
                // it already set.
                ExitHelper.setExitConfirmed(false);
                finish();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };
    private ScanFragment scanFragment;
    private SettingsFragment settingsFragment;
    private MainPresenter presenter;
    private MainPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Stored before loadAppData, which reads preferences through it, and kept for the ad,
        // message and rating helpers used later.
        context = this;

        AppIntents.moreAppsPath = "";

        loadAppData();
        UtilsLib.preventCrashError(getApplicationContext());
        // Binds the @BindView fields. Every setup step below reads those views, so binding must
        // come before setupBottomNavigation and setupViewPager.
        ButterKnife.bind(this);
        presenter = new MainPresenter();
        presenter.attachView(this);

        // Navigation is built before the pager, so when it selects the scan tab the listener still
        // sees a null pagerAdapter and scanFragment, which its null checks allow for.
        setupBottomNavigation();
        setupViewPager();

        // The scanner fragment is only added after this permission is granted, so scanFragment
        // stays null until then.
        requestCameraPermission();
        requestConsent();

        scheduleSplashHide();
        // Ads start two seconds after creation, which is after the splash has been hidden at 1.5
        // s.
        new Handler().postDelayed(() -> loadAds(), 2000);
    }

    public void requestConsent() {
        // The boolean from ActivityHelper's state listener is passed straight to toggleBottomBar:
        // true hides the bottom bar, false shows it again.
        ActivityHelper.addStateListener(this, consentAgreed -> MainActivity.this.toggleBottomBar(consentAgreed));
    }

    /**
     * Hiding takes effect at once, while showing waits 150 ms. The pending show is removed before
     * posting, so several false calls in a row leave a single show queued. The handler is
     * recreated if it is null.
     */
    private void toggleBottomBar(boolean consentAgreed) {
        if (consentAgreed) {
            mViewFakeButtonScan.setVisibility(View.GONE);
            mBottomNavigation.setVisibility(View.GONE);
            mllBannerAds.setVisibility(View.GONE);
        } else {
            fakeButtonHandler = fakeButtonHandler == null ? new Handler() : fakeButtonHandler;
            fakeButtonHandler.removeCallbacks(showFakeButtonsRunnable);
            fakeButtonHandler.postDelayed(showFakeButtonsRunnable, 150);
        }
    }

    /*#############################################
    ############ Loading Advertisement Block ######
    #############################################*/

    public void loadAds() {
        // Needs both the ads flag and a network connection. Each loader below also checks the flag
        // itself, since loadBannerAd calls itself again on retries.
        if (Flags.adsEnabled && UtilsLib.isNetworkConnect(context)) {
            loadBannerAd();
            loadAdView();
            loadNavigationAd();
        }
    }

    private void loadBannerAd() {
        if (Flags.adsEnabled) {
            // Each call, including every retry, replaces AdHolder.bannerAd with a new ad and
            // attaches that one to the banner row.
            AdHolder.bannerAd = AdHelper.createBannerAd(context, new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The scanner's framing rect is refreshed only when the banner really goes
                    // from visible to hidden, since that changes the space left for the camera
                    // view.
                    if (AdHolder.bannerAd != null) {
                        //try refresh framing rect
                        if (scanFragment != null
                                && AdHolder.bannerAd.getVisibility() == View.VISIBLE)
                            scanFragment.refreshFramingRect();
                        AdHolder.bannerAd.setVisibility(View.GONE);
                    }
                    // Example: failures that find the count at 0 and then 1 raise it to 1 and 2
                    // and retry; the third failure finds 2, resets it to 0 and stops.
                    if (adRetryCount < 2) {
                        adRetryCount++;
                        loadBannerAd();
                    } else adRetryCount = 0;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A successful load resets the retry budget, so a later failure gets two
                    // retries again.
                    adRetryCount = 0;
                    try {
                        if (AdHolder.bannerAd != null) {
                            //try refresh framing rect
                            if (scanFragment != null
                                    && AdHolder.bannerAd.getVisibility() == View.GONE)
                                scanFragment.refreshFramingRect();
                            AdHolder.bannerAd.setVisibility(View.VISIBLE);
                        }
                        // The second banner ad is requested only after the first banner has
                        // loaded.
                        loadInterstitialAd();
                    } catch (Exception e) {
                        DebugLog.loge(Log.getStackTraceString(e));
                    }
                }
            });
            AdHelper.attachBannerAd(mllBannerAds, AdHolder.bannerAd);
        }
    }

    private void loadInterstitialAd() {
        if (Flags.adsEnabled) {
            // Stored in AdHolder. Its listener only switches the ad's visibility to match the load
            // result.
            AdHolder.secondBannerAd = AdHelper.createBannerAltAd(context, new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    AdHolder.secondBannerAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdHolder.secondBannerAd.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void loadAdView() {
        if (Flags.adsEnabled) {
            // This ad is not attached here. showExitDialog later places it in the exit dialog, and
            // these callbacks decide whether it is visible there.
            adView = AdHelper.createQuitDialogAd(context, new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DebugLog.loge("onAdLoaded");
                    if (adView != null)
                        adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    DebugLog.loge("errorCode: " + i);
                    if (adView != null)
                        adView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void loadNavigationAd() {
        if (Flags.adsEnabled) {
            // One listener serves every interstitial load. After a close, it passes itself to the
            // next request, so the gift icons on history and favorites keep following the newest
            // ad.
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    //Once the ad is closed, cache new ad
                    AdHelper.createInterstitialAd(context, this);
                }

                @Override
                public void onAdLoaded() {
                    // A loaded ad shows the gift icons on the history and favorites pages; opening
                    // the ad or a failed load hides them again.
                    super.onAdLoaded();
                    if (pagerAdapter != null && pagerAdapter.historyFragment != null)
                        pagerAdapter.historyFragment.setAdGiftVisible(true);
                    if (pagerAdapter != null && pagerAdapter.favoritesFragment != null)
                        pagerAdapter.favoritesFragment.setAdsGiftVisible(true);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (pagerAdapter != null && pagerAdapter.historyFragment != null)
                        pagerAdapter.historyFragment.setAdGiftVisible(false);
                    if (pagerAdapter != null && pagerAdapter.favoritesFragment != null)
                        pagerAdapter.favoritesFragment.setAdsGiftVisible(false);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (pagerAdapter != null && pagerAdapter.historyFragment != null)
                        pagerAdapter.historyFragment.setAdGiftVisible(false);
                    if (pagerAdapter != null && pagerAdapter.favoritesFragment != null)
                        pagerAdapter.favoritesFragment.setAdsGiftVisible(false);
                }
            };
            AdHelper.createInterstitialAd(context, adListener);
        }
    }

    private void scheduleSplashHide() {
        // Hides the splash 1.5 s after creation. setupBottomNavigation is what makes the splash
        // visible.
        new Handler().postDelayed(() -> hideSplash(), 1500);
    }

    private void hideSplash() {
        // Returns early if the splash is already hidden.
        if (rlSplash.getVisibility() == View.GONE)
            return;
        rlSplash.setVisibility(View.GONE);
    }

    private void setupViewPager() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Swiping is turned off, so pages change only through the bottom navigation. An offscreen
        // limit of 4 with four pages keeps every page alive once it has been created.
        mViewPager.setPagingEnabled(false);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(4);
    }

    private void loadAppData() {
        try {
            // Copies both stored preferences into the shared storage. A failure is only printed,
            // so startup continues with whatever the storage already held.
            DataManager.getInstance().getStorage().setPrimaryPreference(PreferenceHelper.getPrimaryPreference(context));
            DataManager.getInstance().getStorage().setSecondaryPreference(PreferenceHelper.getSecondaryPreference(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupBottomNavigation() {
        // The lite build keeps only the scan, history and favorites items. The second argument
        // passed to disableShiftingMode differs between the two menus.
        if (Flags.liteFlavor) { //to remove navigation menu Create and Settings items
            mBottomNavigation.getMenu().removeItem(R.id.navigation_create);
            mBottomNavigation.getMenu().removeItem(R.id.navigation_settings);
            BottomNavigationHelper.disableShiftingMode(mBottomNavigation, false);
        } else {
            BottomNavigationHelper.disableShiftingMode(mBottomNavigation, true);
        }

        // Set behavior of Bottom Navigation when any item on button navigation is selected
        mBottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // Scan is the starting tab.
        mBottomNavigation.setSelectedItemId(R.id.navigation_scan);

        rlSplash.setVisibility(View.VISIBLE);

    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Pager positions are history 0, create 1, favorites 2 and settings 3. Scan has no
            // page; it is shown by hiding the pager container that covers the scanner. Returning
            // true marks the item as selected, and an unknown id returns false.
            switch (item.getItemId()) {
                case R.id.navigation_history:
                    if (pagerAdapter != null && pagerAdapter.historyFragment != null) {
                        // Reloads history each time its tab is chosen, so it shows scans made
                        // since the last visit.
                        pagerAdapter.historyFragment.reloadData();
                    }
                    // The create page's current child is told it is hidden when the user leaves
                    // for another tab. Every tab except create itself makes this call.
                    if (pagerAdapter != null && pagerAdapter.getCreatePresenter() != null && pagerAdapter.getCreatePresenter().getCurrentChild() != null) {
                        pagerAdapter.getCreatePresenter().getCurrentChild().onPageHidden();
                    }
                    mContainerFragment.setVisibility(View.VISIBLE);
                    mViewPager.setCurrentItem(0);
                    // The scanner is paused while another page covers it.
                    pauseScanFragment();
                    return true;

                case R.id.navigation_create:
                    mContainerFragment.setVisibility(View.VISIBLE);
                    mViewPager.setCurrentItem(1);
                    pauseScanFragment();
                    return true;

                case R.id.navigation_favorites:
                    if (pagerAdapter != null && pagerAdapter.favoritesFragment != null) {
                        pagerAdapter.favoritesFragment.reloadData();
                    }
                    if (pagerAdapter != null && pagerAdapter.getCreatePresenter() != null && pagerAdapter.getCreatePresenter().getCurrentChild() != null) {
                        pagerAdapter.getCreatePresenter().getCurrentChild().onPageHidden();
                    }
                    mContainerFragment.setVisibility(View.VISIBLE);
                    mViewPager.setCurrentItem(2);
                    pauseScanFragment();
                    return true;

                case R.id.navigation_settings:
                    if (pagerAdapter != null && pagerAdapter.getCreatePresenter() != null && pagerAdapter.getCreatePresenter().getCurrentChild() != null) {
                        pagerAdapter.getCreatePresenter().getCurrentChild().onPageHidden();
                    }
                    mContainerFragment.setVisibility(View.VISIBLE);
                    mViewPager.setCurrentItem(3);
                    pauseScanFragment();
                    return true;

                case R.id.navigation_scan:
                    if (pagerAdapter != null && pagerAdapter.getCreatePresenter() != null && pagerAdapter.getCreatePresenter().getCurrentChild() != null) {
                        pagerAdapter.getCreatePresenter().getCurrentChild().onPageHidden();
                    }
                    // Hiding the container reveals the scanner added in content_fragment_scanner.
                    // An open details view is closed before resuming, so the scanner returns to
                    // the live camera view.
                    mContainerFragment.setVisibility(View.GONE);
                    if (scanFragment != null) {
                        if (scanFragment.detailsShowing) {
                            scanFragment.detailsShowing = false;
                            scanFragment.detailsView.hide();
                        }
                        scanFragment.onResume();
                    }
                    return true;
            }
            return false;
        }
    };

    private void showScanFragment() {
        // Nothing is added when the scanner is unavailable. scanFragment then stays null, which
        // the other methods check before using it.
        if (!AppState.getInstance().isScannerAvailable(context)) return;
        scanFragment = ScanFragment.newInstance();
        FragmentHelper.addFragment(getSupportFragmentManager(), "FR_SCAN", scanFragment, R.id.content_fragment_scanner);
    }

    /**
     * Request permission to start CameraScan
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // The permission result is passed to onCameraPermissionResult, and any error is only
        // logged by onPermissionError.
        new com.c.a.b(this)
                .b(new String[]{Manifest.permission.CAMERA})
                .subscribe(this::onCameraPermissionResult, MainActivity::onPermissionError);
    }

    private void onCameraPermissionResult(Boolean granted) throws Exception {
        // A grant adds the scanner only if none exists yet. A refusal shows a message and closes
        // the activity.
        if (granted == true) {
            if (scanFragment == null) showScanFragment();
        } else {
            AppUtils.showMessage(context, getApplicationContext().getString(R.string.lbl_alert_camera_permission_denied));
            finish();
        }
    }

    private static void onPermissionError(Throwable throwable) throws Exception {
        DebugLog.loge(throwable.getMessage());
    }

    @Override
    public void onBackPressed() {
        // The checks run in order: first the activity's own fragment back stack, then the scan
        // tab, then the current page's child stack. The exit flow is reached only when that page
        // has nothing left to pop.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            // The scanner is resumed after popping, since whatever was popped may have covered it.
            if (scanFragment != null) scanFragment.onResume();
        }

        //back press from Scan camera View
        else if (mBottomNavigation != null && mBottomNavigation.getSelectedItemId() == R.id.navigation_scan) {
            if (scanFragment != null) scanFragment.handleBackPress();
        }

        //back press from another fragment
        else {
            // If no page is cached for the current position, the press is ignored.
            BaseFragment fragment = getCurrentPage();
            if (fragment != null) {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0)
                    fragmentManager.popBackStack();
                else
                    handleExit();
            }
        }
    }

    private void scheduleExit() {
        // Removing the runnable before posting keeps a single poll running, even if exit is
        // requested more than once.
        handler.removeCallbacks(exitCheckRunnable);
        handler.postDelayed(exitCheckRunnable, 100);
    }

    //To get a Current Page
    public BaseFragment getCurrentPage() {
        // Returns null if the current page has not been instantiated or has been destroyed. The
        // cast assumes every pager page is a BaseFragment.
        return (BaseFragment) pagerAdapter.getCachedFragment(mViewPager.getCurrentItem());
    }

    public CreateFragment getCreateFragment() {
        // Without an adapter, this returns a new CreateFragment that is not attached to the pager.
        if (pagerAdapter != null) return pagerAdapter.getCreatePresenter();
        else return CreateFragment.newInstance();
    }

    public void handleExit() {
        // When ExitHelper.showOnExit returns true, it handles the exit and the activity waits for
        // confirmation through scheduleExit. Otherwise the app's own dialog is shown, unless the
        // never-show-again preference is set, in which case the activity closes at once.
        if (!ExitHelper.showOnExit(this, 1, "support@app.example", getString(R.string.app_name))) {
            SharedPreferences settings = getSharedPreferences("EXIT_APP_PREF", 0);
            boolean isNeverShowAgain = settings.getBoolean("EXIT_APP_SEL", false);
            if (!isNeverShowAgain) {
                showExitDialog();
            } else {
                finish();
            }
        } else scheduleExit();
    }

    private void showExitDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.msg_exit_app);

        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_exit_app, null);

        exitAdsContainer = (LinearLayout) dialogView.findViewById(R.id.ll_ads_container_exit);
        // Places the quit ad built by loadAdView into the dialog.
        AdHelper.attachPublisherBannerAd(exitAdsContainer, adView);

        final CheckBox cb = (CheckBox) dialogView.findViewById(R.id.cb_never_show_again);
        // The checkbox writes the preference on every change, before Yes or No is pressed, so
        // ticking it and then pressing No still suppresses future dialogs.
        cb.setOnCheckedChangeListener(this::onNeverShowAgainChanged);

        alert.setView(dialogView);

        alert.setPositiveButton(R.string.lbl_yes, this::onExitConfirmed);
        alert.setNegativeButton(R.string.lbl_no, MainActivity::onExitCancelled);
        alert.show();
    }

    private void onNeverShowAgainChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences settings = getSharedPreferences("EXIT_APP_PREF", 0);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean("EXIT_APP_SEL", isChecked);
        // apply() saves the change in the background without blocking the click.
        prefEditor.apply();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // The dialog is cancelled at once, and the activity finishes 200 ms later.
        new Handler().postDelayed(this::finish, 200);
        dialog.cancel();
    }

    private static void onExitCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * The handler is empty, but registering a click listener makes the loading overlay take taps,
     * so nothing beneath it reacts while it is shown.
     */
    @OnClick(R.id.progress_loading)
    void fakeClickProgress() {
    }

    public boolean isFragmentContainerHidden() {
        // True only when the views are bound and the container is GONE, which only the scan tab
        // sets.
        return mContainerFragment != null && mContainerFragment.getVisibility() == View.GONE;
    }

    public void pauseScanFragment() {
        if (scanFragment != null) {
            scanFragment.onPause();
        }
    }

    public void showSettings() {
        // A single SettingsFragment is created once and reused on later calls.
        if (settingsFragment == null) settingsFragment = SettingsFragment.newInstance();
        FragmentUtils.add(getSupportFragmentManager(), settingsFragment, R.id.fr_extra_fragment, true, R.anim.slide_in_from_right, R.anim.fade_out);
        // The scanner is paused one second later rather than immediately.
        new Handler().postDelayed(this::pauseScanFragmentDelayed, 1000);
    }


    private void pauseScanFragmentDelayed() {
        if (scanFragment != null) {
            scanFragment.onPause();
        }
    }

    @Override
    protected void onResume() {
        stopped = false;
        // The rating prompt is offered 250 ms after each resume.
        new Handler().postDelayed(this::showRatingPrompt, 250);
        try {
            // The pager is rebuilt if it is missing, and the scanner is paused. Any exception is
            // logged, so super.onResume still runs.
            if (pagerAdapter == null) setupViewPager();
            pauseScanFragment();
        } catch (Exception e) {
            DebugLog.loge(Log.getStackTraceString(e));
        }
        super.onResume();
    }

    private void showRatingPrompt() {
        AppUtils.showRatingPrompt(context);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        // Removes any pending exit poll so it cannot call finish after destruction. Both fields
        // are null after a confirmed exit, hence the check.
        if (handler != null && exitCheckRunnable != null) handler.removeCallbacks(exitCheckRunnable);
        super.onDestroy();
    }
}
