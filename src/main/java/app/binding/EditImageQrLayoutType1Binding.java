/*
 * Wraps the edit_image_qr_layout_type1 layout in typed fields. Its ConstraintLayout root holds two
 * RoundedImageViews, a logo image, and a RelativeLayout beside a frame label. inflate creates the
 * tree and delegates to bind. bind checks the five children in order and throws naming the first
 * absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class EditImageQrLayoutType1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RoundedImageView comes from the roundedimageview library. This field and viewLayoutEditQRView
   * must be declared with that class or a subclass in the layout, or the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivBackgroundFrame;

  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * tvFrame is looked up from the root, not from this container, so bind does not require the
   * label to be nested inside rlTvFrame.
   */
  @NonNull
  public final RelativeLayout rlTvFrame;

  @NonNull
  public final AppCompatTextView tvFrame;

  @NonNull
  public final RoundedImageView viewLayoutEditQRView;

  private EditImageQrLayoutType1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivBackgroundFrame, @NonNull AppCompatImageView ivLogo,
      @NonNull RelativeLayout rlTvFrame, @NonNull AppCompatTextView tvFrame,
      @NonNull RoundedImageView viewLayoutEditQRView) {
    this.rootView = rootView;
    this.ivBackgroundFrame = ivBackgroundFrame;
    this.ivLogo = ivLogo;
    this.rlTvFrame = rlTvFrame;
    this.tvFrame = tvFrame;
    this.viewLayoutEditQRView = viewLayoutEditQRView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added through
   * parent.addView after inflation.
   */
  @NonNull
  public static EditImageQrLayoutType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_image_qr_layout_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditImageQrLayoutType1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each lookup, so reaching the throw means it holds the first one that
    // returned null. For example, with only the label absent, id is R.id.tvFrame.
    missingId: {
      id = R.id.ivBackgroundFrame;
      RoundedImageView ivBackgroundFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundFrame == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rlTvFrame;
      RelativeLayout rlTvFrame = ViewBindings.findChildViewById(rootView, id);
      if (rlTvFrame == null) {
        break missingId;
      }

      id = R.id.tvFrame;
      AppCompatTextView tvFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvFrame == null) {
        break missingId;
      }

      id = R.id.viewLayoutEditQRView;
      RoundedImageView viewLayoutEditQRView = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutEditQRView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every child is found; a root of another type throws
      // ClassCastException here.
      return new EditImageQrLayoutType1Binding((ConstraintLayout) rootView, ivBackgroundFrame,
          ivLogo, rlTvFrame, tvFrame, viewLayoutEditQRView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
