/*
 * Binds an existing row whose root is a ConstraintLayout, keeping a guideline, the image
 * ivViewOpenFacebook and a title as typed fields. bind looks them up in that order and throws a
 * NullPointerException with the resource name of the first one absent. There is no inflate method,
 * so the caller must pass the root in. The layout field is that same root, so layout and getRoot
 * give one object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.utility.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChildOpenFacebookBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivViewOpenFacebook;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  private ChildOpenFacebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView ivViewOpenFacebook,
      @NonNull ConstraintLayout layout, @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivViewOpenFacebook = ivViewOpenFacebook;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildOpenFacebookBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The id assigned just before each lookup is what the throw after this block reports, because
    // a null result breaks out with id unchanged.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Only this id is taken from com.obralix.qrcode.R; guideline and title come from
      // com.utility.R.
      id = com.obralix.qrcode.R.id.ivViewOpenFacebook;
      AppCompatImageView ivViewOpenFacebook = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivViewOpenFacebook == null) {
        break missingId;
      }

      // Cast, not looked up, so layout equals rootView. A root that is not a ConstraintLayout
      // fails here with ClassCastException before title is searched for.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups and the cast succeed.
      return new ChildOpenFacebookBinding((ConstraintLayout) rootView, guideline,
          ivViewOpenFacebook, layout, title);
    }
    // Example: if title is absent, id was last set to R.id.title, and getResourceName yields its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
