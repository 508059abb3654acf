/*
 * Gives typed access to a layout whose ConstraintLayout root holds a Guideline, an image view and
 * a title TextView. Only bind is offered, with no inflate, so callers must supply an already
 * inflated root. bind resolves the three children and throws on the first missing ID.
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

public final class ItemSpotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills this with the root itself, so it and rootView refer to the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivSpotify;

  @NonNull
  public final TextView title;

  private ItemSpotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivSpotify, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.ivSpotify = ivSpotify;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The guideline and title IDs come from the imported R class, while ivSpotify uses the fully
      // qualified app R class.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.obralix.qrcode.R.id.ivSpotify;
      AppCompatImageView ivSpotify = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpotify == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ItemSpotifyBinding((ConstraintLayout) rootView, contentLayout, guideline,
          ivSpotify, title);
    }
    // id holds whichever of the three IDs was absent when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
