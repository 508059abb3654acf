/*
 * Binds an already inflated purchase view tree to typed fields. bind looks up eleven child views
 * by id in a fixed order and stops at the first one absent, throwing a NullPointerException that
 * names it. When all are present, it passes them with the root to the private constructor. There
 * is no inflate method here, so the caller inflates the layout and passes its root. The root is
 * kept as a plain View, so any root class is accepted.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class PurchaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView btnPurchase;

  @NonNull
  public final AppCompatTextView btnRestorePurchase;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRemoveAds;

  @NonNull
  public final AppCompatImageView ivUser;

  @NonNull
  public final LinearLayoutCompat llRemove;

  @NonNull
  public final ProgressBar pbPurchaseLoading;

  @NonNull
  public final RelativeLayout rlPurchase;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvPurchaseStatus;

  @NonNull
  public final AppCompatTextView tvTitleRemoveAds;

  /**
   * Eleven child arguments follow the root, in the order bind passes them. Five share
   * AppCompatTextView and three share AppCompatImageView, so a swap between same-typed arguments
   * compiles and wires a field to the wrong view.
   */
  private PurchaseBinding(@NonNull View rootView, @NonNull AppCompatTextView btnPurchase,
      @NonNull AppCompatTextView btnRestorePurchase, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivRemoveAds, @NonNull AppCompatImageView ivUser,
      @NonNull LinearLayoutCompat llRemove, @NonNull ProgressBar pbPurchaseLoading,
      @NonNull RelativeLayout rlPurchase, @NonNull AppCompatTextView tvDes,
      @NonNull AppCompatTextView tvPurchaseStatus, @NonNull AppCompatTextView tvTitleRemoveAds) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.btnRestorePurchase = btnRestorePurchase;
    this.ivClose = ivClose;
    this.ivRemoveAds = ivRemoveAds;
    this.ivUser = ivUser;
    this.llRemove = llRemove;
    this.pbPurchaseLoading = pbPurchaseLoading;
    this.rlPurchase = rlPurchase;
    this.tvDes = tvDes;
    this.tvPurchaseStatus = tvPurchaseStatus;
    this.tvTitleRemoveAds = tvTitleRemoveAds;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.btn_purchase;
      // This is the first lookup, so if btn_purchase is missing the error names it, whatever else
      // is absent.
      AppCompatTextView btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.btn_restore_purchase;
      AppCompatTextView btnRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnRestorePurchase == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_remove_ads;
      AppCompatImageView ivRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAds == null) {
        break missingId;
      }

      id = R.id.iv_user;
      AppCompatImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ll_remove;
      LinearLayoutCompat llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      id = R.id.pb_purchase_loading;
      ProgressBar pbPurchaseLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPurchaseLoading == null) {
        break missingId;
      }

      id = R.id.rl_purchase;
      RelativeLayout rlPurchase = ViewBindings.findChildViewById(rootView, id);
      if (rlPurchase == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_purchase_status;
      AppCompatTextView tvPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_remove_ads;
      AppCompatTextView tvTitleRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRemoveAds == null) {
        break missingId;
      }

      // No cast is applied to the root, so bind fails only on a missing id or on a child of the
      // wrong class.
      return new PurchaseBinding(rootView, btnPurchase, btnRestorePurchase, ivClose, ivRemoveAds,
          ivUser, llRemove, pbPurchaseLoading, rlPurchase, tvDes, tvPurchaseStatus,
          tvTitleRemoveAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If only tv_des is missing, the first eight lookups succeed and the ninth breaks out with id
    // still holding tv_des. The exception text then ends with that entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
