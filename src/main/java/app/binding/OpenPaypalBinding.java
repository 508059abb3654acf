/*
 * Binds an already inflated ConstraintLayout holding a guideline, an image and a title, and
 * exposes its root both as getRoot and as paypalContainer. With no inflate method, callers must
 * pass the root view themselves. bind resolves the three children in order and throws naming the
 * first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.utility.R;

public final class OpenPaypalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds the root itself rather than a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout paypalContainer;

  @NonNull
  public final AppCompatImageView ivOpenPaypal;

  @NonNull
  public final TextView title;

  private OpenPaypalBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout paypalContainer, @NonNull AppCompatImageView ivOpenPaypal,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.paypalContainer = paypalContainer;
    this.ivOpenPaypal = ivOpenPaypal;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must have inflated the layout already; rootView has to be the ConstraintLayout
   * root, or the cast below fails.
   */
  @NonNull
  public static OpenPaypalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This id comes from com.obralix.qrcode.R and the other two from com.utility.R. The layout
      // must carry all three ids.
      id = com.obralix.qrcode.R.id.ivOpenPaypal;
      AppCompatImageView ivOpenPaypal = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenPaypal == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before the title lookup runs.
      ConstraintLayout paypalContainer = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // paypalContainer fills both the root and container parameters.
      return new OpenPaypalBinding(paypalContainer, guideline, paypalContainer,
          ivOpenPaypal, title);
    }
    // id still holds the failed lookup, for example com.obralix.qrcode.R.id.ivOpenPaypal if the
    // image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
