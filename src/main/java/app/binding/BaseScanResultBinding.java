/*
 * Holds direct references to the views of the scan-result screen layout, so callers read fields
 * instead of searching the view tree. The static inflate methods create the layout from
 * R.layout.fragment_base_scan_result and pass its root to bind; bind can also be called on a view
 * that was inflated elsewhere. bind looks up each required child ID in a fixed order and wraps two
 * included sections in their own binding types. It builds an instance only when all lookups
 * succeed, and otherwise throws an exception naming the first ID that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomContentLongView;
import com.obralix.qrcode2023.ui.custom.CustomTextView;
import com.obralix.qrcode_theme.view.QRToolbar;
import com.obralix.qrcode_theme.view.QRToolbarTitle;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the
 * view tree it was built from.
 */
public final class BaseScanResultBinding implements ViewBinding {
  /**
   * Root of the bound layout; it is kept private and exposed through getRoot, which narrows the
   * return type to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout frameContentExtra;

  @NonNull
  public final LinearLayoutCompat fullAction;

  @NonNull
  public final LinearLayoutCompat fullDetail;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivExpandCollapse;

  @NonNull
  public final AppCompatImageView ivIconProduct;

  @NonNull
  public final AppCompatImageView ivIconQRType;

  @NonNull
  public final AppCompatImageView ivQRCode;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final ConstraintLayout layoutExpand;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayout llContentProduct;

  @NonNull
  public final LinearLayoutCompat llQRDetail;

  /**
   * Binding for the included layout found under R.id.llViewExtraTool1, not the view itself; the
   * field name differs from that ID.
   */
  @NonNull
  public final ResultActionsBinding extraTool1;

  @NonNull
  public final ConstraintLayout llViewProduct;

  /**
   * Binding made from the view found under R.id.medium_template, whereas smallTemplate below is
   * stored as the view itself.
   */
  @NonNull
  public final NativeAdBinding2 mediumTemplate;

  @NonNull
  public final NestedScrollView nsDetail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TemplateView smallTemplate;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final QRToolbar toolbar;

  @NonNull
  public final CustomContentLongView tvContentLong;

  @NonNull
  public final CustomTextView tvContentNote;

  @NonNull
  public final AppCompatTextView tvExpandCollapse;

  @NonNull
  public final AppCompatTextView tvProductCode;

  @NonNull
  public final AppCompatTextView tvProductManufacture;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvProductPrice;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final QRToolbarTitle tvTitleScreen;

  private BaseScanResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout frameContentExtra,
      @NonNull LinearLayoutCompat fullAction, @NonNull LinearLayoutCompat fullDetail,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivExpandCollapse,
      @NonNull AppCompatImageView ivIconProduct, @NonNull AppCompatImageView ivIconQRType,
      @NonNull AppCompatImageView ivQRCode, @NonNull FrameLayout layoutAds,
      @NonNull ConstraintLayout layoutExpand, @NonNull LinearLayoutCompat llContent,
      @NonNull LinearLayout llContentProduct, @NonNull LinearLayoutCompat llQRDetail,
      @NonNull ResultActionsBinding extraTool1, @NonNull ConstraintLayout llViewProduct,
      @NonNull NativeAdBinding2 mediumTemplate, @NonNull NestedScrollView nsDetail,
      @NonNull ProgressBar progressBar, @NonNull TemplateView smallTemplate,
      @NonNull NestedScrollView svContent, @NonNull QRToolbar toolbar,
      @NonNull CustomContentLongView tvContentLong, @NonNull CustomTextView tvContentNote,
      @NonNull AppCompatTextView tvExpandCollapse, @NonNull AppCompatTextView tvProductCode,
      @NonNull AppCompatTextView tvProductManufacture, @NonNull AppCompatTextView tvProductName,
      @NonNull AppCompatTextView tvProductPrice, @NonNull AppCompatTextView tvTime,
      @NonNull QRToolbarTitle tvTitleScreen) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.frameContentExtra = frameContentExtra;
    this.fullAction = fullAction;
    this.fullDetail = fullDetail;
    this.ivBack = ivBack;
    this.ivExpandCollapse = ivExpandCollapse;
    this.ivIconProduct = ivIconProduct;
    this.ivIconQRType = ivIconQRType;
    this.ivQRCode = ivQRCode;
    this.layoutAds = layoutAds;
    this.layoutExpand = layoutExpand;
    this.llContent = llContent;
    this.llContentProduct = llContentProduct;
    this.llQRDetail = llQRDetail;
    this.extraTool1 = extraTool1;
    this.llViewProduct = llViewProduct;
    this.mediumTemplate = mediumTemplate;
    this.nsDetail = nsDetail;
    this.progressBar = progressBar;
    this.smallTemplate = smallTemplate;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvContentLong = tvContentLong;
    this.tvContentNote = tvContentNote;
    this.tvExpandCollapse = tvExpandCollapse;
    this.tvProductCode = tvProductCode;
    this.tvProductManufacture = tvProductManufacture;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvTime = tvTime;
    this.tvTitleScreen = tvTitleScreen;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: the root gets no layout params from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static BaseScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true the caller must supply a non-null
   * parent, because it is dereferenced to add the root.
   */
  @NonNull
  public static BaseScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so that inflate returns the layout root rather than the
    // parent, which is the view bind needs; a non-null parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_base_scan_result, parent, false);
    // Attaching by hand after inflation has the same effect as letting the inflater attach, but
    // root keeps pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in the order written and stops at the first one that is absent, so only that
   * ID is reported even if several are missing.
   */
  @NonNull
  public static BaseScanResultBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails, it still holds the ID that was being
    // searched for.
    int id;
    // Labeled block used as an early exit: each break skips to the error path after the block, and
    // only a run in which every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when the ID is absent; because the typed local takes a generic
      // result, a view of another class with this ID would fail here with a ClassCastException.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.frameContentExtra;
      FrameLayout frameContentExtra = ViewBindings.findChildViewById(rootView, id);
      if (frameContentExtra == null) {
        break missingId;
      }

      id = R.id.fullAction;
      LinearLayoutCompat fullAction = ViewBindings.findChildViewById(rootView, id);
      if (fullAction == null) {
        break missingId;
      }

      id = R.id.fullDetail;
      LinearLayoutCompat fullDetail = ViewBindings.findChildViewById(rootView, id);
      if (fullDetail == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivExpandCollapse;
      AppCompatImageView ivExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandCollapse == null) {
        break missingId;
      }

      id = R.id.ivIconProduct;
      AppCompatImageView ivIconProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivIconProduct == null) {
        break missingId;
      }

      id = R.id.ivIconQRType;
      AppCompatImageView ivIconQRType = ViewBindings.findChildViewById(rootView, id);
      if (ivIconQRType == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      AppCompatImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layoutExpand;
      ConstraintLayout layoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_content_product;
      LinearLayout llContentProduct = ViewBindings.findChildViewById(rootView, id);
      if (llContentProduct == null) {
        break missingId;
      }

      id = R.id.llQRDetail;
      LinearLayoutCompat llQRDetail = ViewBindings.findChildViewById(rootView, id);
      if (llQRDetail == null) {
        break missingId;
      }

      id = R.id.llViewExtraTool1;
      // Looked up as a plain View because it is only needed as input to ResultActionsBinding.bind;
      // the returned binding, not this view, is what gets stored.
      View llViewExtraTool1 = ViewBindings.findChildViewById(rootView, id);
      if (llViewExtraTool1 == null) {
        break missingId;
      }
      ResultActionsBinding extraTool1 = ResultActionsBinding.bind(llViewExtraTool1);

      id = R.id.llViewProduct;
      ConstraintLayout llViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (llViewProduct == null) {
        break missingId;
      }

      id = R.id.medium_template;
      View mediumTemplate = ViewBindings.findChildViewById(rootView, id);
      if (mediumTemplate == null) {
        break missingId;
      }
      // Same pattern as the extra-tools section: the view under medium_template is turned into a
      // NativeAdBinding2 before the constructor call.
      NativeAdBinding2 mediumTemplateBinding = NativeAdBinding2.bind(mediumTemplate);

      id = R.id.nsDetail;
      NestedScrollView nsDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsDetail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.small_template;
      // Unlike medium_template, this ad slot is typed directly as TemplateView and stored without
      // a nested binding.
      TemplateView smallTemplate = ViewBindings.findChildViewById(rootView, id);
      if (smallTemplate == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      QRToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContentLong;
      CustomContentLongView tvContentLong = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLong == null) {
        break missingId;
      }

      id = R.id.tvContentNote;
      CustomTextView tvContentNote = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNote == null) {
        break missingId;
      }

      id = R.id.tvExpandCollapse;
      AppCompatTextView tvExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandCollapse == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      AppCompatTextView tvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvProductManufacture;
      AppCompatTextView tvProductManufacture = ViewBindings.findChildViewById(rootView, id);
      if (tvProductManufacture == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      AppCompatTextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitleScreen;
      QRToolbarTitle tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScreen == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; a root of any other type
      // given to bind ends here with a ClassCastException after all lookups succeed.
      return new BaseScanResultBinding((LinearLayoutCompat) rootView, appBarLayout,
          frameContentExtra, fullAction, fullDetail, ivBack, ivExpandCollapse, ivIconProduct,
          ivIconQRType, ivQRCode, layoutAds, layoutExpand, llContent, llContentProduct, llQRDetail,
          extraTool1, llViewProduct, mediumTemplateBinding, nsDetail, progressBar, smallTemplate,
          svContent, toolbar, tvContentLong, tvContentNote, tvExpandCollapse, tvProductCode,
          tvProductManufacture, tvProductName, tvProductPrice, tvTime, tvTitleScreen);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable, for example naming tvTime if that were
    // the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the missing view's name, rather
    // than by returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
