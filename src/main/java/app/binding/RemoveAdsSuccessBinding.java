/*
 * Binds the eight views of a layout: two text buttons, two images, a linear container and three
 * texts, each resolved from a view passed to bind. There is no inflate method, so other code must
 * inflate the layout first. bind checks each ID in order and throws, naming the first missing one,
 * instead of returning a partial binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class RemoveAdsSuccessBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind accepts a root of any type and makes no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView btnClearPurchase;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final AppCompatImageView ivRemoveAds;

  @NonNull
  public final AppCompatImageView ivSuccess;

  @NonNull
  public final LinearLayoutCompat llRemove;

  @NonNull
  public final AppCompatTextView tvCongratulations;

  @NonNull
  public final AppCompatTextView tvSubCongratulations;

  @NonNull
  public final AppCompatTextView tvTitleRemoveAds;

  /**
   * Called only from bind once all eight lookups have returned non-null views.
   */
  private RemoveAdsSuccessBinding(@NonNull View rootView,
      @NonNull AppCompatTextView btnClearPurchase, @NonNull AppCompatTextView btnOk,
      @NonNull AppCompatImageView ivRemoveAds, @NonNull AppCompatImageView ivSuccess,
      @NonNull LinearLayoutCompat llRemove, @NonNull AppCompatTextView tvCongratulations,
      @NonNull AppCompatTextView tvSubCongratulations,
      @NonNull AppCompatTextView tvTitleRemoveAds) {
    this.rootView = rootView;
    this.btnClearPurchase = btnClearPurchase;
    this.btnOk = btnOk;
    this.ivRemoveAds = ivRemoveAds;
    this.ivSuccess = ivSuccess;
    this.llRemove = llRemove;
    this.tvCongratulations = tvCongratulations;
    this.tvSubCongratulations = tvSubCongratulations;
    this.tvTitleRemoveAds = tvTitleRemoveAds;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only way to build this binding; rootView must already contain every listed ID among its
   * descendants.
   */
  @NonNull
  public static RemoveAdsSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed check breaks out to the error path, while full success returns from
    // inside it.
    missingId: {
      id = R.id.btn_clear_purchase;
      // findChildViewById yields null when no descendant carries this ID, which triggers the break
      // below.
      AppCompatTextView btnClearPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPurchase == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_remove_ads;
      AppCompatImageView ivRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAds == null) {
        break missingId;
      }

      id = R.id.iv_success;
      AppCompatImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.ll_remove;
      LinearLayoutCompat llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      id = R.id.tv_congratulations;
      AppCompatTextView tvCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulations == null) {
        break missingId;
      }

      id = R.id.tv_sub_congratulations;
      AppCompatTextView tvSubCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCongratulations == null) {
        break missingId;
      }

      id = R.id.tv_title_remove_ads;
      AppCompatTextView tvTitleRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRemoveAds == null) {
        break missingId;
      }

      // rootView is passed unchanged as the root; no cast is needed because the field is declared
      // as View.
      return new RemoveAdsSuccessBinding(rootView, btnClearPurchase, btnOk, ivRemoveAds, ivSuccess,
          llRemove, tvCongratulations, tvSubCongratulations, tvTitleRemoveAds);
    }
    // Converts the failing numeric ID, left in id by the last assignment before the break, into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
