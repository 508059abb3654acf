/*
 * Holds typed references to the views of the layout edit_image_qr_layout_type_none: the QR image,
 * a logo image and four text views named for the top, bottom, left and right sides. inflate builds
 * the layout and hands it to bind, and callers that already have the view tree can call bind
 * directly. bind checks the six required ids in turn and throws naming the first missing one.
 */
package app.binding;

import com.obralix.qrcode.R;

public final class EditImageQrNoneBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView bottomText;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView leftText;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView rightText;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView topText;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView logoImage;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView qrImage;

  /**
   * Private, so bind is the only caller; parameter order puts the four text views before the two
   * images, which differs from the order bind looks them up in.
   */
  private EditImageQrNoneBinding(@androidx.annotation.NonNull
  androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatTextView bottomText,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatTextView leftText,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatTextView rightText,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatTextView topText,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatImageView logoImage,
      @androidx.annotation.NonNull
      androidx.appcompat.widget.AppCompatImageView qrImage) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.leftText = leftText;
    this.rightText = rightText;
    this.topText = topText;
    this.logoImage = logoImage;
    this.qrImage = qrImage;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static EditImageQrNoneBinding inflate(@androidx.annotation.NonNull
  android.view.LayoutInflater inflater, @androidx.annotation.Nullable
  android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params here; attaching is handled
    // by the check below.
    android.view.View root = inflater.inflate(R.layout.edit_image_qr_layout_type_none, parent, false);
    // With attachToParent true, parent has to be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static EditImageQrNoneBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Tracks the id being looked up so the error message after the block names the exact view that
    // was missing.
    int id;
    // A break jumps past the return to the exception at the end; reaching the return means every
    // lookup succeeded.
    missingId: {
      // Checked in this order: if both ivLogo and tvTop are missing, only ivLogo is reported.
      id = R.id.ivLogo;
      androidx.appcompat.widget.AppCompatImageView logoImage = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.ivQR;
      androidx.appcompat.widget.AppCompatImageView qrImage = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      androidx.appcompat.widget.AppCompatTextView bottomText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      androidx.appcompat.widget.AppCompatTextView leftText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.tvRight;
      androidx.appcompat.widget.AppCompatTextView rightText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.tvTop;
      androidx.appcompat.widget.AppCompatTextView topText = (androidx.appcompat.widget.AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens last, so a root of another type fails with
      // ClassCastException only after all six children were found.
      return new EditImageQrNoneBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          bottomText, leftText, rightText, topText, logoImage, qrImage);
    }
    // The message uses the full resource name, e.g. "<package>:id/tvBottom", taken from the id
    // that was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
