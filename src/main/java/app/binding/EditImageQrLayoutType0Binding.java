/*
 * Gives typed access to a layout whose ConstraintLayout root holds two RoundedImageView views,
 * ivBackgroundFrame and viewLayoutEditQRView, plus an AppCompatImageView, ivLogo. inflate creates
 * the tree from its layout resource, adds it to a parent only on request, and passes the root to
 * bind. bind finds the three children by id in that order. The first child that cannot be found
 * ends binding with a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obralix.qrcode.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditImageQrLayoutType0Binding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivBackgroundFrame;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final RoundedImageView viewLayoutEditQRView;

  private EditImageQrLayoutType0Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivBackgroundFrame, @NonNull AppCompatImageView ivLogo,
      @NonNull RoundedImageView viewLayoutEditQRView) {
    this.rootView = rootView;
    this.ivBackgroundFrame = ivBackgroundFrame;
    this.ivLogo = ivLogo;
    this.viewLayoutEditQRView = viewLayoutEditQRView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditImageQrLayoutType0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root instead of parent, and bind is
    // given the right view. parent, when not null, still supplies layout params.
    View root = inflater.inflate(R.layout.edit_image_qr_layout_type0, parent, false);
    // An attachToParent of true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditImageQrLayoutType0Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The return inside runs only when all three lookups succeed. Any null jumps past it to the
    // throw.
    missingId: {
      id = R.id.ivBackgroundFrame;
      RoundedImageView ivBackgroundFrame = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundFrame == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.viewLayoutEditQRView;
      RoundedImageView viewLayoutEditQRView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutEditQRView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children exist.
      return new EditImageQrLayoutType0Binding((ConstraintLayout) rootView, ivBackgroundFrame,
          ivLogo, viewLayoutEditQRView);
    }
    // Example: if ivLogo is absent, ivBackgroundFrame was found, id was last set to R.id.ivLogo,
    // and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
