/*
 * Binds a list-item layout whose root is a ConstraintLayout holding a guideline, an image and a
 * title text. The guideline and title IDs come from the imported R class, while the image's ID is
 * taken from a second, fully qualified R class.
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

public final class SearchOnlineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivSearchOnline;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  private SearchOnlineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView ivSearchOnline,
      @NonNull ConstraintLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivSearchOnline = ivSearchOnline;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the three child IDs in order and throws for the first missing one; the root itself
   * needs no lookup.
   */
  @NonNull
  public static SearchOnlineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Qualified with a different R class than the other two lookups, but the view is still
      // searched among the same root's descendants.
      id = com.obralix.qrcode.R.id.ivSearchOnline;
      AppCompatImageView ivSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchOnline == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so it and getRoot return the
      // same object; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchOnlineItemBinding((ConstraintLayout) rootView, guideline, ivSearchOnline,
          container, title);
    }
    // Reached only through a break; id then holds the lookup that failed, for example R.id.title,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
