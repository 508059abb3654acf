/*
 * Binds the activity_remove_ads screen, whose ConstraintLayout root includes a purchase layout and
 * a success layout, each wrapped in its own nested binding. inflate produces the root, and bind
 * locates both included roots and passes each to the nested binding's bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RemoveAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PurchaseBinding buyLayout;

  @NonNull
  public final RemoveAdsSuccessBinding successLayout;

  private RemoveAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PurchaseBinding buyLayout, @NonNull RemoveAdsSuccessBinding successLayout) {
    this.rootView = rootView;
    this.buyLayout = buyLayout;
    this.successLayout = successLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_buy;
      // The included layout's root is found by its include id and then bound by PurchaseBinding,
      // so buyLayout's fields come from that nested call rather than from this class.
      View layoutBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuy == null) {
        break missingId;
      }
      PurchaseBinding buyLayout = PurchaseBinding.bind(layoutBuy);

      id = R.id.layout_success;
      // Searched only after the buy layout bound; a missing layout_success is reported by its own
      // id.
      View layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }
      RemoveAdsSuccessBinding successLayout = RemoveAdsSuccessBinding.bind(layoutSuccess);

      return new RemoveAdsBinding((ConstraintLayout) rootView, buyLayout, successLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
