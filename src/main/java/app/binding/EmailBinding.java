/*
 * Binds an already inflated view tree to typed fields. bind looks up a guideline, an image and a
 * title below the given root, and treats the root itself as the container. It builds the object
 * only when all three lookups succeed; otherwise it throws a NullPointerException naming the
 * missing id.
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

public final class EmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivSendEmail;

  /**
   * Holds the same object as rootView, because bind fills both from the one root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvTitle;

  private EmailBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivSendEmail, @NonNull ConstraintLayout container,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivSendEmail = ivSendEmail;
    this.container = container;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This id comes from com.obralix.qrcode.R, while guideline and title use the imported
      // com.utility.R. Changing the import does not affect this lookup.
      id = com.obralix.qrcode.R.id.ivSendEmail;
      AppCompatImageView ivSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivSendEmail == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, since findChildViewById searches only below the
      // root. This cast runs before the title lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even when title is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EmailBinding((ConstraintLayout) rootView, guideline, ivSendEmail, container,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
