/*
 * Binds an already inflated direction row whose ConstraintLayout root holds a guideline, a
 * get-direction icon and a title. There is no inflate method, so the caller must supply the root
 * view. bind checks the three children in order and exposes the root twice, as rootView and as
 * container.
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

public final class DirectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivGetDirection;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  private DirectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivGetDirection, @NonNull ConstraintLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivGetDirection = ivGetDirection;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // guideline and title resolve through com.utility.R, while ivGetDirection uses
      // com.obralix.qrcode.R. The layout must therefore carry ids from both resource classes.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.obralix.qrcode.R.id.ivGetDirection;
      AppCompatImageView ivGetDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivGetDirection == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root. The container is the root
      // itself, so it is taken by cast instead of by lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DirectionItemBinding((ConstraintLayout) rootView, guideline, ivGetDirection,
          container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
