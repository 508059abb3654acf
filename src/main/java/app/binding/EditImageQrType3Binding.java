/*
 * Gives typed access to the views of the edit_image_qr_layout_type3 layout: a Guideline alongside
 * the frame image, logo, text and QR image views. inflate creates the tree without attaching,
 * optionally adds it to the parent, and passes the root to bind. bind resolves the five children
 * in order and throws on the first one missing. Instances come only from bind, through the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.makeramen.roundedimageview.RoundedImageView;
import com.utility.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditImageQrType3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RoundedImageView ivBackgroundFrame;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvFrame;

  @NonNull
  public final RoundedImageView viewLayoutEditQRView;

  private EditImageQrType3Binding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull RoundedImageView ivBackgroundFrame, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatTextView tvFrame, @NonNull RoundedImageView viewLayoutEditQRView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivBackgroundFrame = ivBackgroundFrame;
    this.ivLogo = ivLogo;
    this.tvFrame = tvFrame;
    this.viewLayoutEditQRView = viewLayoutEditQRView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditImageQrType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout ID is taken from the fully qualified app R class, because the R imported in this
    // file is a different class.
    View root = inflater.inflate(com.obralix.qrcode.R.layout.edit_image_qr_layout_type3, parent, false);
    // A true attachToParent with a null parent fails at addView, so attach only when a parent is
    // supplied.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditImageQrType3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the guideline ID is resolved through the imported R class; every later ID in this
      // block uses the fully qualified app R class.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.obralix.qrcode.R.id.ivBackgroundFrame;
      RoundedImageView ivBackgroundFrame = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundFrame == null) {
        break missingId;
      }

      id = com.obralix.qrcode.R.id.ivLogo;
      AppCompatImageView ivLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = com.obralix.qrcode.R.id.tvFrame;
      AppCompatTextView tvFrame = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFrame == null) {
        break missingId;
      }

      id = com.obralix.qrcode.R.id.viewLayoutEditQRView;
      RoundedImageView viewLayoutEditQRView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutEditQRView == null) {
        break missingId;
      }

      // The root is expected to be a ConstraintLayout; any other root type throws
      // ClassCastException at this cast.
      return new EditImageQrType3Binding((ConstraintLayout) rootView, guideline, ivBackgroundFrame,
          ivLogo, tvFrame, viewLayoutEditQRView);
    }
    // Reached only through a break, with id still holding the ID of the view that was not found,
    // which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
