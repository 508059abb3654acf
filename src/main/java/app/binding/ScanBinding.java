/*
 * Gives typed access to the fragment_scan view tree. inflate builds the tree from that layout and
 * passes the root to bind; bind can also be called on a root inflated elsewhere. bind walks 33 ids
 * in a fixed order, keeping each found view in a local, and passes the view under
 * viewRequestPermission on to PermissionBinding.bind. Only after the last lookup does it cast the
 * root to RelativeLayout and hand all 34 values to the private constructor. The first absent id
 * ends the walk with a NullPointerException naming it, so every field set from a lookup is
 * non-null in a returned object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.ButtonHighlight;
import com.obralix.qrcode2023.ui.custom.CustomViewfinderView;
import com.obralix.qrcode_theme.view.QRSlider;

public final class ScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnShowAll;

  @NonNull
  public final AppCompatImageView btnZoomIn;

  @NonNull
  public final AppCompatImageView btnZoomOut;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatImageView ivBatchMode;

  @NonNull
  public final AppCompatImageView ivFlashControl;

  @NonNull
  public final LinearLayout layoutZoomView;

  @NonNull
  public final ButtonHighlight llBarcode;

  @NonNull
  public final LinearLayoutCompat llBatchDetail;

  @NonNull
  public final ConstraintLayout llBatchMode;

  @NonNull
  public final ConstraintLayout llBottomAction;

  @NonNull
  public final ConstraintLayout llFlashControl;

  @NonNull
  public final ConstraintLayout llGallery;

  @NonNull
  public final LinearLayoutCompat llGuideScan;

  @NonNull
  public final ButtonHighlight llHelp;

  @NonNull
  public final ConstraintLayout llReverse;

  @NonNull
  public final LinearLayoutCompat llTopAction;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvBarcode;

  @NonNull
  public final TextView tvBatch;

  @NonNull
  public final AppCompatTextView tvBatchLastContent;

  @NonNull
  public final AppCompatTextView tvCountBatch;

  @NonNull
  public final AppCompatTextView tvHelp;

  @NonNull
  public final View viewFakeBottom;

  @NonNull
  public final LinearLayoutCompat viewGuideScan;

  @NonNull
  public final PermissionBinding permissionLayout;

  @NonNull
  public final QRSlider zoomSlider;

  @NonNull
  public final CustomViewfinderView viewfinderView;

  @NonNull
  public final ConstraintLayout llHistory;

  /**
   * Thirty-three child arguments follow the root, in the exact order bind passes them. Many share
   * a type, such as six ConstraintLayout and five AppCompatImageView values. A swap of two
   * same-typed arguments still compiles but wires a field to the wrong view.
   */
  private ScanBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView btnShowAll,
      @NonNull AppCompatImageView btnZoomIn, @NonNull AppCompatImageView btnZoomOut,
      @NonNull PreviewView cameraPreview, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull AppCompatImageView ivBatchMode, @NonNull AppCompatImageView ivFlashControl,
      @NonNull LinearLayout layoutZoomView, @NonNull ButtonHighlight llBarcode,
      @NonNull LinearLayoutCompat llBatchDetail, @NonNull ConstraintLayout llBatchMode,
      @NonNull ConstraintLayout llBottomAction, @NonNull ConstraintLayout llFlashControl,
      @NonNull ConstraintLayout llGallery, @NonNull LinearLayoutCompat llGuideScan,
      @NonNull ButtonHighlight llHelp, @NonNull ConstraintLayout llReverse,
      @NonNull LinearLayoutCompat llTopAction, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvBarcode, @NonNull TextView tvBatch,
      @NonNull AppCompatTextView tvBatchLastContent, @NonNull AppCompatTextView tvCountBatch,
      @NonNull AppCompatTextView tvHelp, @NonNull View viewFakeBottom,
      @NonNull LinearLayoutCompat viewGuideScan, @NonNull PermissionBinding permissionLayout,
      @NonNull QRSlider zoomSlider, @NonNull CustomViewfinderView viewfinderView,
      @NonNull ConstraintLayout llHistory) {
    this.rootView = rootView;
    this.btnShowAll = btnShowAll;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.cameraPreview = cameraPreview;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.ivBatchMode = ivBatchMode;
    this.ivFlashControl = ivFlashControl;
    this.layoutZoomView = layoutZoomView;
    this.llBarcode = llBarcode;
    this.llBatchDetail = llBatchDetail;
    this.llBatchMode = llBatchMode;
    this.llBottomAction = llBottomAction;
    this.llFlashControl = llFlashControl;
    this.llGallery = llGallery;
    this.llGuideScan = llGuideScan;
    this.llHelp = llHelp;
    this.llReverse = llReverse;
    this.llTopAction = llTopAction;
    this.progressBar = progressBar;
    this.tvBarcode = tvBarcode;
    this.tvBatch = tvBatch;
    this.tvBatchLastContent = tvBatchLastContent;
    this.tvCountBatch = tvCountBatch;
    this.tvHelp = tvHelp;
    this.viewFakeBottom = viewFakeBottom;
    this.viewGuideScan = viewGuideScan;
    this.permissionLayout = permissionLayout;
    this.zoomSlider = zoomSlider;
    this.viewfinderView = viewfinderView;
    this.llHistory = llHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params. The view is
    // added afterwards, and only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add, so if bind throws, the view is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ScanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.btn_show_all;
      // findChildViewById has a generic return type, so each assignment casts to the local's
      // class. A view of another class under the id throws ClassCastException, not the
      // missing-view error.
      AppCompatImageView btnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAll == null) {
        break missingId;
      }

      id = R.id.btnZoomIn;
      AppCompatImageView btnZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomIn == null) {
        break missingId;
      }

      id = R.id.btnZoomOut;
      AppCompatImageView btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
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

      id = R.id.layoutZoomView;
      LinearLayout layoutZoomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutZoomView == null) {
        break missingId;
      }

      id = R.id.llBarcode;
      // llBarcode and llHelp are typed as ButtonHighlight, so the layout must use that class under
      // both ids for the casts to succeed.
      ButtonHighlight llBarcode = ViewBindings.findChildViewById(rootView, id);
      if (llBarcode == null) {
        break missingId;
      }

      id = R.id.ll_batch_detail;
      LinearLayoutCompat llBatchDetail = ViewBindings.findChildViewById(rootView, id);
      if (llBatchDetail == null) {
        break missingId;
      }

      id = R.id.llBatchMode;
      ConstraintLayout llBatchMode = ViewBindings.findChildViewById(rootView, id);
      if (llBatchMode == null) {
        break missingId;
      }

      id = R.id.ll_bottom_action;
      ConstraintLayout llBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (llBottomAction == null) {
        break missingId;
      }

      id = R.id.llFlashControl;
      ConstraintLayout llFlashControl = ViewBindings.findChildViewById(rootView, id);
      if (llFlashControl == null) {
        break missingId;
      }

      id = R.id.llGallery;
      ConstraintLayout llGallery = ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.ll_guide_scan;
      LinearLayoutCompat llGuideScan = ViewBindings.findChildViewById(rootView, id);
      if (llGuideScan == null) {
        break missingId;
      }

      id = R.id.llHelp;
      ButtonHighlight llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.llReverse;
      ConstraintLayout llReverse = ViewBindings.findChildViewById(rootView, id);
      if (llReverse == null) {
        break missingId;
      }

      id = R.id.ll_top_action;
      LinearLayoutCompat llTopAction = ViewBindings.findChildViewById(rootView, id);
      if (llTopAction == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_barcode;
      AppCompatTextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tv_batch;
      TextView tvBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvBatch == null) {
        break missingId;
      }

      id = R.id.tv_batch_last_content;
      AppCompatTextView tvBatchLastContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchLastContent == null) {
        break missingId;
      }

      id = R.id.tv_count_batch;
      AppCompatTextView tvCountBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvCountBatch == null) {
        break missingId;
      }

      id = R.id.tv_help;
      AppCompatTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.viewFakeBottom;
      View viewFakeBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewFakeBottom == null) {
        break missingId;
      }

      id = R.id.view_guide_scan;
      LinearLayoutCompat viewGuideScan = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideScan == null) {
        break missingId;
      }

      id = R.id.viewRequestPermission;
      // Looked up as a plain View because only PermissionBinding.bind uses it. If it is absent,
      // the error names viewRequestPermission, not permissionLayout.
      View viewRequestPermission = ViewBindings.findChildViewById(rootView, id);
      if (viewRequestPermission == null) {
        break missingId;
      }
      // Reached only with a non-null view, so the nested bind never receives null from here.
      // Anything it throws passes straight out of this bind, since nothing here catches it.
      PermissionBinding permissionLayout = PermissionBinding.bind(viewRequestPermission);

      id = R.id.zoomSlider;
      QRSlider zoomSlider = ViewBindings.findChildViewById(rootView, id);
      if (zoomSlider == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      CustomViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      id = R.id.ll_history;
      ConstraintLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      // The RelativeLayout cast runs here, after every lookup, so a wrong root class is reported
      // only once all ids are present.
      return new ScanBinding((RelativeLayout) rootView, btnShowAll, btnZoomIn, btnZoomOut,
          cameraPreview, guideline1, guideline2, guideline3, guideline4, ivBatchMode, ivFlashControl,
          layoutZoomView, llBarcode, llBatchDetail, llBatchMode, llBottomAction, llFlashControl,
          llGallery, llGuideScan, llHelp, llReverse, llTopAction, progressBar, tvBarcode, tvBatch,
          tvBatchLastContent, tvCountBatch, tvHelp, viewFakeBottom, viewGuideScan, permissionLayout,
          zoomSlider, viewfinderView, llHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With both ll_gallery and ll_history missing, the walk stops at ll_gallery, the seventeenth
    // lookup, and the message names that id. ll_history is reported only once ll_gallery exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
