/*
 * Binds the fragment_scanning_help layout, whose LinearLayoutCompat root holds an app bar layout,
 * a toolbar, several icons and layouts, scanning text views and a bottom action area. inflate
 * inflates the layout under the optional parent, adds it when attachToParent is true and hands the
 * root to bind. bind looks up fifteen views by id in turn and sets container to the root itself.
 * It constructs the binding only when all lookups succeed; the first failing id is reported in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned once in the private constructor, so instances come only from
 * bind.
 */
public final class FragmentScanningHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBatchMode;

  @NonNull
  public final AppCompatImageView ivFlashControl;

  @NonNull
  public final LinearLayout llBatchMode;

  @NonNull
  public final ConstraintLayout llBottomAction;

  @NonNull
  public final LinearLayout llFlashControl;

  @NonNull
  public final LinearLayout llGallery;

  @NonNull
  public final LinearLayout llReverse;

  /**
   * Refers to the same object as rootView; bind takes it from the root rather than from an id
   * lookup, so it is never null once binding succeeds.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBatch;

  @NonNull
  public final AppCompatTextView tvScanning;

  @NonNull
  public final AppCompatTextView tvScanning2;

  @NonNull
  public final AppCompatTextView tvScanning3;

  @NonNull
  public final AppCompatTextView tvTitleScreen;

  private FragmentScanningHelpBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBatchMode, @NonNull AppCompatImageView ivFlashControl,
      @NonNull LinearLayout llBatchMode, @NonNull ConstraintLayout llBottomAction,
      @NonNull LinearLayout llFlashControl, @NonNull LinearLayout llGallery,
      @NonNull LinearLayout llReverse, @NonNull LinearLayoutCompat container,
      @NonNull Toolbar toolbar, @NonNull TextView tvBatch, @NonNull AppCompatTextView tvScanning,
      @NonNull AppCompatTextView tvScanning2, @NonNull AppCompatTextView tvScanning3,
      @NonNull AppCompatTextView tvTitleScreen) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBack = ivBack;
    this.ivBatchMode = ivBatchMode;
    this.ivFlashControl = ivFlashControl;
    this.llBatchMode = llBatchMode;
    this.llBottomAction = llBottomAction;
    this.llFlashControl = llFlashControl;
    this.llGallery = llGallery;
    this.llReverse = llReverse;
    this.container = container;
    this.toolbar = toolbar;
    this.tvBatch = tvBatch;
    this.tvScanning = tvScanning;
    this.tvScanning2 = tvScanning2;
    this.tvScanning3 = tvScanning3;
    this.tvTitleScreen = tvTitleScreen;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanningHelpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the written order and stop at the first missing view. If both llGallery and
    // tvScanning2 were absent, llGallery is checked first, so id holds R.id.llGallery when the
    // block exits and only that name reaches the message; tvScanning2 is never looked up.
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

      id = R.id.iv_batch_mode;
      AppCompatImageView ivBatchMode = ViewBindings.findChildViewById(rootView, id);
      if (ivBatchMode == null) {
        break missingId;
      }

      id = R.id.ivFlashControl;
      AppCompatImageView ivFlashControl = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashControl == null) {
        break missingId;
      }

      id = R.id.llBatchMode;
      LinearLayout llBatchMode = ViewBindings.findChildViewById(rootView, id);
      if (llBatchMode == null) {
        break missingId;
      }

      id = R.id.ll_bottom_action;
      ConstraintLayout llBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (llBottomAction == null) {
        break missingId;
      }

      id = R.id.llFlashControl;
      LinearLayout llFlashControl = ViewBindings.findChildViewById(rootView, id);
      if (llFlashControl == null) {
        break missingId;
      }

      id = R.id.llGallery;
      LinearLayout llGallery = ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.llReverse;
      LinearLayout llReverse = ViewBindings.findChildViewById(rootView, id);
      if (llReverse == null) {
        break missingId;
      }

      // No lookup is made for container: the root view is reused, and the cast throws
      // ClassCastException if the root is not a LinearLayoutCompat. This cast comes before the
      // toolbar check, so a wrong root type shows up even when later views are missing.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_batch;
      TextView tvBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvBatch == null) {
        break missingId;
      }

      id = R.id.tvScanning;
      AppCompatTextView tvScanning = ViewBindings.findChildViewById(rootView, id);
      if (tvScanning == null) {
        break missingId;
      }

      id = R.id.tvScanning2;
      AppCompatTextView tvScanning2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanning2 == null) {
        break missingId;
      }

      id = R.id.tvScanning3;
      AppCompatTextView tvScanning3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanning3 == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      AppCompatTextView tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as container.
      return new FragmentScanningHelpBinding((LinearLayoutCompat) rootView, appBarLayout, ivBack, ivBatchMode,
          ivFlashControl, llBatchMode, llBottomAction, llFlashControl, llGallery, llReverse,
          container, toolbar, tvBatch, tvScanning, tvScanning2, tvScanning3, tvTitleScreen);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id
    // cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentScanningHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to the parent afterwards only on request, so bind
    // gets the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.fragment_scanning_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
