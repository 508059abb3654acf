/*
 * Binds the fragment_settings screen: an app bar with toolbar and title, a container, a run of
 * TohSetting rows, a version label and a spacer view. An instance comes from inflate, which builds
 * the layout and then calls bind, or from bind with a root inflated elsewhere. bind resolves each
 * id in a fixed order, and the first one it cannot find stops it with a NullPointerException
 * naming that id. The root must be a QRLineaLayout, which getRoot returns without a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.TohSetting;
import com.obralix.qrcode_theme.view.QRContentTextView;
import com.obralix.qrcode_theme.view.QRLineaLayout;
import com.obralix.qrcode_theme.view.QRToolbar;
import com.obralix.qrcode_theme.view.QRToolbarTitle;

public final class SettingsBinding implements ViewBinding {
  /**
   * Private and typed as QRLineaLayout; bind casts the incoming root to this class only after
   * every child lookup succeeds.
   */
  @NonNull
  private final QRLineaLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A container looked up by its own id; like every field here, it is required even though it
   * holds no setting of its own.
   */
  @NonNull
  public final LinearLayoutCompat llFunction;

  @NonNull
  public final QRToolbar toolbar;

  /**
   * Every setting row uses the same TohSetting type, so the fields differ only by the id each was
   * found under.
   */
  @NonNull
  public final TohSetting tsDesignEdit;

  @NonNull
  public final TohSetting tsExplain;

  @NonNull
  public final TohSetting tsFaqs;

  @NonNull
  public final TohSetting tsFeedback;

  @NonNull
  public final TohSetting tsLanguage;

  @NonNull
  public final TohSetting tsMoreApp;

  @NonNull
  public final TohSetting tsOpenWeb;

  @NonNull
  public final TohSetting tsRate;

  @NonNull
  public final TohSetting tsRemoveAds;

  @NonNull
  public final TohSetting tsScanningEffect;

  @NonNull
  public final TohSetting tsSearchEngine;

  @NonNull
  public final TohSetting tsShare;

  @NonNull
  public final TohSetting tsSound;

  @NonNull
  public final TohSetting tsTesting;

  @NonNull
  public final TohSetting tsThemes;

  @NonNull
  public final TohSetting tsVibrate;

  @NonNull
  public final TohSetting tsWebInApp;

  @NonNull
  public final QRToolbarTitle tvTitleScreen;

  @NonNull
  public final QRContentTextView tvVersion;

  /**
   * Declared as a plain View, so any view class placed under view_empty satisfies bind.
   */
  @NonNull
  public final View viewEmpty;

  /**
   * Private; only bind calls it, after all lookups have returned non-null views. The constructor
   * does no checks of its own.
   */
  private SettingsBinding(@NonNull QRLineaLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayoutCompat llFunction, @NonNull QRToolbar toolbar,
      @NonNull TohSetting tsDesignEdit, @NonNull TohSetting tsExplain, @NonNull TohSetting tsFaqs,
      @NonNull TohSetting tsFeedback, @NonNull TohSetting tsLanguage,
      @NonNull TohSetting tsMoreApp, @NonNull TohSetting tsOpenWeb, @NonNull TohSetting tsRate,
      @NonNull TohSetting tsRemoveAds, @NonNull TohSetting tsScanningEffect,
      @NonNull TohSetting tsSearchEngine, @NonNull TohSetting tsShare, @NonNull TohSetting tsSound,
      @NonNull TohSetting tsTesting, @NonNull TohSetting tsThemes, @NonNull TohSetting tsVibrate,
      @NonNull TohSetting tsWebInApp, @NonNull QRToolbarTitle tvTitleScreen,
      @NonNull QRContentTextView tvVersion, @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.llFunction = llFunction;
    this.toolbar = toolbar;
    this.tsDesignEdit = tsDesignEdit;
    this.tsExplain = tsExplain;
    this.tsFaqs = tsFaqs;
    this.tsFeedback = tsFeedback;
    this.tsLanguage = tsLanguage;
    this.tsMoreApp = tsMoreApp;
    this.tsOpenWeb = tsOpenWeb;
    this.tsRate = tsRate;
    this.tsRemoveAds = tsRemoveAds;
    this.tsScanningEffect = tsScanningEffect;
    this.tsSearchEngine = tsSearchEngine;
    this.tsShare = tsShare;
    this.tsSound = tsSound;
    this.tsTesting = tsTesting;
    this.tsThemes = tsThemes;
    this.tsVibrate = tsVibrate;
    this.tsWebInApp = tsWebInApp;
    this.tvTitleScreen = tvTitleScreen;
    this.tvVersion = tvVersion;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public QRLineaLayout getRoot() {
    // Returns the same object bind received or inflate created.
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters for the root. Attaching
    // is done below through addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Runs only when asked, and then needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so after a break it names the view that was not found.
    int id;
    // Labeled block: any null lookup breaks out and skips the return, so the throw below runs only
    // when some view is missing.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the root's children and returns null when none has the id.
      // Assigning the result to a typed local casts it, so a view of the wrong class throws
      // ClassCastException instead of breaking.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayoutCompat llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      QRToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The setting rows are looked up one after another in this order, so when several are
      // missing the message names the earliest of them.
      id = R.id.ts_design_edit;
      TohSetting tsDesignEdit = ViewBindings.findChildViewById(rootView, id);
      if (tsDesignEdit == null) {
        break missingId;
      }

      id = R.id.ts_explain;
      TohSetting tsExplain = ViewBindings.findChildViewById(rootView, id);
      if (tsExplain == null) {
        break missingId;
      }

      id = R.id.ts_faqs;
      TohSetting tsFaqs = ViewBindings.findChildViewById(rootView, id);
      if (tsFaqs == null) {
        break missingId;
      }

      id = R.id.ts_feedback;
      TohSetting tsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tsFeedback == null) {
        break missingId;
      }

      id = R.id.ts_language;
      TohSetting tsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tsLanguage == null) {
        break missingId;
      }

      id = R.id.ts_more_app;
      TohSetting tsMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (tsMoreApp == null) {
        break missingId;
      }

      id = R.id.ts_open_web;
      TohSetting tsOpenWeb = ViewBindings.findChildViewById(rootView, id);
      if (tsOpenWeb == null) {
        break missingId;
      }

      id = R.id.ts_rate;
      TohSetting tsRate = ViewBindings.findChildViewById(rootView, id);
      if (tsRate == null) {
        break missingId;
      }

      id = R.id.ts_remove_ads;
      TohSetting tsRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (tsRemoveAds == null) {
        break missingId;
      }

      id = R.id.ts_scanning_effect;
      TohSetting tsScanningEffect = ViewBindings.findChildViewById(rootView, id);
      if (tsScanningEffect == null) {
        break missingId;
      }

      id = R.id.ts_search_engine;
      TohSetting tsSearchEngine = ViewBindings.findChildViewById(rootView, id);
      if (tsSearchEngine == null) {
        break missingId;
      }

      id = R.id.ts_share;
      TohSetting tsShare = ViewBindings.findChildViewById(rootView, id);
      if (tsShare == null) {
        break missingId;
      }

      id = R.id.ts_sound;
      TohSetting tsSound = ViewBindings.findChildViewById(rootView, id);
      if (tsSound == null) {
        break missingId;
      }

      id = R.id.ts_testing;
      TohSetting tsTesting = ViewBindings.findChildViewById(rootView, id);
      if (tsTesting == null) {
        break missingId;
      }

      id = R.id.ts_themes;
      TohSetting tsThemes = ViewBindings.findChildViewById(rootView, id);
      if (tsThemes == null) {
        break missingId;
      }

      id = R.id.ts_vibrate;
      TohSetting tsVibrate = ViewBindings.findChildViewById(rootView, id);
      if (tsVibrate == null) {
        break missingId;
      }

      id = R.id.ts_web_in_app;
      TohSetting tsWebInApp = ViewBindings.findChildViewById(rootView, id);
      if (tsWebInApp == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the snake_case ids around it, so renaming it in
      // the layout means changing this reference too.
      id = R.id.tvTitleScreen;
      QRToolbarTitle tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      id = R.id.tv_version;
      QRContentTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // Last lookup, so it is reported missing only when every earlier view was found.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the layout root to be a
      // QRLineaLayout.
      return new SettingsBinding((QRLineaLayout) rootView, appBarLayout, llFunction, toolbar,
          tsDesignEdit, tsExplain, tsFaqs, tsFeedback, tsLanguage, tsMoreApp, tsOpenWeb, tsRate,
          tsRemoveAds, tsScanningEffect, tsSearchEngine, tsShare, tsSound, tsTesting, tsThemes,
          tsVibrate, tsWebInApp, tvTitleScreen, tvVersion, viewEmpty);
    }
    // getResourceName turns the numeric id into its resource name. For example, a layout lacking
    // ts_sound yields a name ending in id/ts_sound.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before construction, so no instance with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
