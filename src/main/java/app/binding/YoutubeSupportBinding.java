/*
 * Holds typed references to a ConstraintLayout root with a guideline, an image view and a title
 * text. Only bind is offered, so callers pass a view tree they already have. The guideline and
 * title ids come from the imported com.utility.R, while the image's id comes from a fully
 * qualified app R class. bind checks the three ids in order and throws naming the first missing
 * one.
 */
package app.binding;

import com.utility.R;

public final class YoutubeSupportBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView youtubeIcon;

  @androidx.annotation.NonNull
  public final android.widget.TextView titleText;

  /**
   * Private; bind passes the same ConstraintLayout as both rootView and container.
   */
  private YoutubeSupportBinding(@androidx.annotation.NonNull
  androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull
      androidx.constraintlayout.widget.ConstraintLayout container,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline guideline,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView youtubeIcon,
      @androidx.annotation.NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.guideline = guideline;
    this.youtubeIcon = youtubeIcon;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static YoutubeSupportBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Tracks the id being looked up so the exception after the block can report it.
    int id;
    missingId: {
      // R is the imported com.utility.R, so this id must be defined in that resource class.
      id = R.id.guideline;
      androidx.constraintlayout.widget.Guideline guideline = (androidx.constraintlayout.widget.Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Fully qualified to reach the app's resource class, because the imported R is the utility
      // one.
      id = com.obralix.qrcode.R.id.ivOpenYoutube;
      androidx.appcompat.widget.AppCompatImageView youtubeIcon = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (youtubeIcon == null) {
        break missingId;
      }

      // The title id also comes from com.utility.R; if both ivOpenYoutube and title are missing,
      // only ivOpenYoutube is reported.
      id = R.id.title;
      android.widget.TextView titleText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of another type fails
      // with ClassCastException at this point.
      androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      // container fills both the root and container fields, so both refer to the same view.
      return new YoutubeSupportBinding(container,
          container, guideline, youtubeIcon, titleText);
    }
    // Builds the message from the last assigned id, resolved to its full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
