/*
 * Wraps a row that is already built: given its root view, bind finds a guideline, an image and a
 * title inside it and keeps them as typed final fields, so callers reach them without more
 * lookups. Lookups run in a fixed order, and the first one that comes back null ends binding with
 * a NullPointerException naming that id. There is no inflate method here, so the caller must
 * supply the root, and it has to be a ConstraintLayout. The layout field and getRoot return that
 * same root object.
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

public final class ChildMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivBtnMore;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  private ChildMoreBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivBtnMore, @NonNull ConstraintLayout layout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivBtnMore = ivBtnMore;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this labeled block. That skips the return and lands on the
    // throw below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This id is read from com.obralix.qrcode.R, unlike guideline and title, which come from the
      // imported com.utility.R.
      id = com.obralix.qrcode.R.id.ivBtnMore;
      AppCompatImageView ivBtnMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMore == null) {
        break missingId;
      }

      // layout is not looked up. It is the root cast to ConstraintLayout, so layout and rootView
      // are one object. A root of another type fails here with ClassCastException, after guideline
      // and ivBtnMore were already found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChildMoreBinding((ConstraintLayout) rootView, guideline, ivBtnMore, layout, title);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing title,
    // for example, is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
