/*
 * Binds an already inflated ConstraintLayout containing a guideline, an image and a title, and
 * exposes the root both through getRoot and as instagramContainer. There is no inflate method, so
 * callers supply a view whose root is a ConstraintLayout. bind looks up three children, mixing ids
 * from two R classes, and throws with the resource name of the first one absent.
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

public final class OpenInstagramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * The same object as rootView; the constructor receives the cast root in both positions.
   */
  @NonNull
  public final ConstraintLayout instagramContainer;

  @NonNull
  public final AppCompatImageView ivViewOpenInstagram;

  @NonNull
  public final TextView title;

  private OpenInstagramBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout instagramContainer,
      @NonNull AppCompatImageView ivViewOpenInstagram, @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.instagramContainer = instagramContainer;
    this.ivViewOpenInstagram = ivViewOpenInstagram;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only way to build this binding, so the caller owns inflation and passes the section's root
   * view.
   */
  @NonNull
  public static OpenInstagramBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This id comes from com.obralix.qrcode.R, while guideline and title use com.utility.R. The
      // inflated layout must carry each of these ids.
      id = com.obralix.qrcode.R.id.ivViewOpenInstagram;
      AppCompatImageView ivViewOpenInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivViewOpenInstagram == null) {
        break missingId;
      }

      // This cast comes between lookups, so a non-ConstraintLayout root throws ClassCastException
      // before title is checked.
      ConstraintLayout instagramContainer = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // instagramContainer is passed twice, once as the root and once as the container field.
      return new OpenInstagramBinding(instagramContainer, guideline, instagramContainer,
          ivViewOpenInstagram, title);
    }
    // The name is resolved through rootView's resources, whichever R class supplied the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
