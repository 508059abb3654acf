/*
 * Binds the activity_testing screen: a LinearLayoutCompat root containing an app bar layout, a
 * toolbar, a back icon, a title text, a function container and seven TohSetting rows. inflate,
 * with or without a parent, creates the tree and calls bind. bind looks up the twelve children in
 * a fixed order and throws on the first missing one. The holder adds no behaviour of its own;
 * callers reach the rows through its public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.TohSetting;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TestingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llFunction;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each ts field is a TohSetting custom view. The seven are looked up separately, so each id must
   * exist in the layout.
   */
  @NonNull
  public final TohSetting tsCreateAds;

  @NonNull
  public final TohSetting tsCreateType;

  @NonNull
  public final TohSetting tsDeviceDensity;

  @NonNull
  public final TohSetting tsEmptyAds;

  @NonNull
  public final TohSetting tsExitDialogAds;

  @NonNull
  public final TohSetting tsScanResultAds;

  @NonNull
  public final TohSetting tsScreenSize;

  @NonNull
  public final TextView tvTitleScreen;

  private TestingActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayoutCompat llFunction, @NonNull Toolbar toolbar,
      @NonNull TohSetting tsCreateAds, @NonNull TohSetting tsCreateType,
      @NonNull TohSetting tsDeviceDensity, @NonNull TohSetting tsEmptyAds,
      @NonNull TohSetting tsExitDialogAds, @NonNull TohSetting tsScanResultAds,
      @NonNull TohSetting tsScreenSize, @NonNull TextView tvTitleScreen) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBack = ivBack;
    this.llFunction = llFunction;
    this.toolbar = toolbar;
    this.tsCreateAds = tsCreateAds;
    this.tsCreateType = tsCreateType;
    this.tsDeviceDensity = tsDeviceDensity;
    this.tsEmptyAds = tsEmptyAds;
    this.tsExitDialogAds = tsExitDialogAds;
    this.tsScanResultAds = tsScanResultAds;
    this.tsScreenSize = tsScreenSize;
    this.tvTitleScreen = tvTitleScreen;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TestingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater read the parent's layout params. The manual
    // addView below is what attaches, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestingActivityBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break the exception can report exactly
    // which of the twelve views was absent.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayoutCompat llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      // toolbar is searched after ll_function whatever its place in the layout; only the order
      // here decides which missing id is reported first.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ts_create_ads;
      TohSetting tsCreateAds = ViewBindings.findChildViewById(rootView, id);
      if (tsCreateAds == null) {
        break missingId;
      }

      id = R.id.ts_create_type;
      TohSetting tsCreateType = ViewBindings.findChildViewById(rootView, id);
      if (tsCreateType == null) {
        break missingId;
      }

      id = R.id.ts_device_density;
      TohSetting tsDeviceDensity = ViewBindings.findChildViewById(rootView, id);
      if (tsDeviceDensity == null) {
        break missingId;
      }

      id = R.id.ts_empty_ads;
      TohSetting tsEmptyAds = ViewBindings.findChildViewById(rootView, id);
      if (tsEmptyAds == null) {
        break missingId;
      }

      id = R.id.ts_exit_dialog_ads;
      TohSetting tsExitDialogAds = ViewBindings.findChildViewById(rootView, id);
      if (tsExitDialogAds == null) {
        break missingId;
      }

      id = R.id.ts_scan_result_ads;
      TohSetting tsScanResultAds = ViewBindings.findChildViewById(rootView, id);
      if (tsScanResultAds == null) {
        break missingId;
      }

      id = R.id.ts_screen_size;
      TohSetting tsScreenSize = ViewBindings.findChildViewById(rootView, id);
      if (tsScreenSize == null) {
        break missingId;
      }

      // Last check, so reaching the return means all twelve views were found. A layout missing
      // only tvTitleScreen still throws, after eleven successful lookups.
      id = R.id.tvTitleScreen;
      TextView tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so the activity_testing root must be that class or
      // a subclass.
      return new TestingActivityBinding((LinearLayoutCompat) rootView, appBarLayout, ivBack,
          llFunction, toolbar, tsCreateAds, tsCreateType, tsDeviceDensity, tsEmptyAds,
          tsExitDialogAds, tsScanResultAds, tsScreenSize, tvTitleScreen);
    }
    // getResourceName maps the failing id to its full resource name, which becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
