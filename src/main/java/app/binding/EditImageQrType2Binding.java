/*
 * Holds direct references to the views of the edit_image_qr_layout_type2 layout so callers can
 * reach them without repeated lookups. inflate builds the view tree detached, adds it to a parent
 * if asked, then hands the root to bind. bind looks up each required child by ID in a fixed order
 * and either returns a fully populated instance or throws, naming the first ID it could not find.
 * Every field is final and set once by the private constructor, so bind is the only way to get an
 * instance.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obralix.qrcode.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditImageQrType2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvTvFrame;

  @NonNull
  public final RoundedImageView ivBackgroundFrame;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final RelativeLayout rlTvFrame;

  @NonNull
  public final AppCompatTextView tvFrame;

  @NonNull
  public final RoundedImageView viewLayoutEditQRView;

  private EditImageQrType2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView cvTvFrame,
      @NonNull RoundedImageView ivBackgroundFrame, @NonNull AppCompatImageView ivLogo,
      @NonNull RelativeLayout rlTvFrame, @NonNull AppCompatTextView tvFrame,
      @NonNull RoundedImageView viewLayoutEditQRView) {
    this.rootView = rootView;
    this.cvTvFrame = cvTvFrame;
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

  @NonNull
  public static EditImageQrType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent without
    // attaching; attaching is done separately below, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.edit_image_qr_layout_type2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditImageQrType2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the missing
    // one; if tvFrame is absent, the four earlier lookups succeeded and id equals R.id.tvFrame.
    missingId: {
      id = R.id.cvTvFrame;
      CardView cvTvFrame = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvTvFrame == null) {
        break missingId;
      }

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

      id = R.id.rlTvFrame;
      RelativeLayout rlTvFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTvFrame == null) {
        break missingId;
      }

      id = R.id.tvFrame;
      AppCompatTextView tvFrame = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFrame == null) {
        break missingId;
      }

      id = R.id.viewLayoutEditQRView;
      RoundedImageView viewLayoutEditQRView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutEditQRView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even when every
      // child was found.
      return new EditImageQrType2Binding((ConstraintLayout) rootView, cvTvFrame,
          ivBackgroundFrame, ivLogo, rlTvFrame, tvFrame, viewLayoutEditQRView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
