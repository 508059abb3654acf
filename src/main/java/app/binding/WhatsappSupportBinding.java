/*
 * Holds typed references to a ConstraintLayout root with a guideline, an image view and a title
 * text. Only bind is offered, so callers pass a view tree they already have. The guideline and
 * title ids come from the imported com.utility.R, while the image's id comes from a fully
 * qualified app R class. bind checks the three ids in order and throws naming the first missing
 * one.
 */
package app.binding;

import com.utility.R;

public final class WhatsappSupportBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView whatsappIcon;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleText;

  /**
   * Private; bind passes the same ConstraintLayout as both rootView and container.
   */
  private WhatsappSupportBinding(@androidx.annotation.NonNull
  androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull
      androidx.constraintlayout.widget.ConstraintLayout container,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline guideline,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView whatsappIcon,
      @androidx.annotation.NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.guideline = guideline;
    this.whatsappIcon = whatsappIcon;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WhatsappSupportBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Holds the current lookup's id so the exception can name the missing view.
    int id;
    missingId: {
      // R here is com.utility.R from the import, not the app's resource class.
      id = R.id.guideline;
      androidx.constraintlayout.widget.Guideline guideline = (androidx.constraintlayout.widget.Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Uses the fully qualified app R class, since the imported R is the utility one.
      id = com.obralix.qrcode.R.id.ivOpenWhatsapp;
      androidx.appcompat.widget.AppCompatImageView whatsappIcon = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (whatsappIcon == null) {
        break missingId;
      }

      // Cast after two lookups have passed; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view exception.
      androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.title;
      android.widget.TextView titleText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // container is passed twice, so getRoot() and container return the same view.
      return new WhatsappSupportBinding(container,
          container, guideline, whatsappIcon, titleText);
    }
    // The message carries the full resource name of the last assigned id, whichever R class it
    // came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
