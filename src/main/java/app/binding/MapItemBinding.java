/*
 * Binds a ConstraintLayout row with a guideline, an image and a title. There is no inflate method,
 * so callers inflate the row themselves and pass its root to bind. bind looks up the three
 * children in order and hands the same root to both the private root field and the public
 * rootLayout field.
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

/**
 * Binds a map row. Ids resolve against com.utility.R, except ivShowOnMap, which comes from
 * com.obralix.qrcode.R.
 */
public final class MapItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * The only field whose id is taken from the other R class, as written out in bind.
   */
  @NonNull
  public final AppCompatImageView ivShowOnMap;

  // The root layout itself, exposed through its own id.
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  private MapItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivShowOnMap, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivShowOnMap = ivShowOnMap;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the failure message names the first missing id, whichever R class
    // it came from.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.obralix.qrcode.R.id.ivShowOnMap;
      AppCompatImageView ivShowOnMap = ViewBindings.findChildViewById(rootView, id);
      if (ivShowOnMap == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong class throws ClassCastException
      // before title is checked. The root needs no lookup because bind already holds it.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // root fills both rootView and rootLayout, so getRoot() and rootLayout always refer to one
      // object.
      return new MapItemBinding(root, guideline, ivShowOnMap, root, title);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
