/*
 * Connects MainActivity's bound view fields and its loading-overlay click method to the views
 * under a given root, and releases them again in unbind.
 */
package com.obralix.qrcode.ui.main;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;
import com.obralix.qrcode.ui.custom.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View progressLoadingView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type fails here with a message
   * naming the field.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mBottomNavigation'", BottomNavigationView.class);
    target.mContainerFragment = Utils.findRequiredViewAsType(source, R.id.content_fragment, "field 'mContainerFragment'", LinearLayout.class);
    target.mllBannerAds = Utils.findRequiredViewAsType(source, R.id.ll_banner_ads_home, "field 'mllBannerAds'", LinearLayout.class);
    target.mViewFakeButtonScan = Utils.findRequiredViewAsType(source, R.id.ll_fake_button_scan, "field 'mViewFakeButtonScan'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    // progress_loading is looked up once for both the field and the click method. It is kept in
    // progressLoadingView so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.progress_loading, "field 'mProgressLoading' and method 'fakeClickProgress'");
    target.mProgressLoading = Utils.castView(view, R.id.progress_loading, "field 'mProgressLoading'", FrameLayout.class);
    progressLoadingView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before forwarding them to
    // fakeClickProgress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClickProgress();
      }
    });
    target.rlSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rlSplash'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws. Clearing target first makes each binding usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigation = null;
    target.mContainerFragment = null;
    target.mllBannerAds = null;
    target.mViewFakeButtonScan = null;
    target.mViewPager = null;
    target.mProgressLoading = null;
    target.rlSplash = null;

    // Detaching the listener stops the view from holding on to the activity through the click
    // callback.
    progressLoadingView.setOnClickListener(null);
    progressLoadingView = null;
  }
}
