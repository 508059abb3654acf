/*
 * Binds an action row by finding its icon and then its title under the ConstraintLayout root. bind
 * throws a NullPointerException naming the first ID it cannot find. The root is exposed both
 * through getRoot and as rootViewAddToEvent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

/**
 * Binds an included action row: an icon and a title on a ConstraintLayout root.
 */
public final class ViewChildAddToEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootViewAddToEvent;

  @NonNull
  public final AppCompatImageView ivAddToEvent;

  @NonNull
  public final TextView title;

  private ViewChildAddToEventBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivAddToEvent,
      @NonNull TextView title) {
    this.rootView = rootView;
    // rootViewAddToEvent and rootView refer to the same view, because the row's root is also bound
    // as its own field.
    this.rootViewAddToEvent = rootView;
    this.ivAddToEvent = ivAddToEvent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChildAddToEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAddToEvent;
      AppCompatImageView ivAddToEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToEvent == null) {
        break missingId;
      }

      // The call row uses the same title ID; findChildViewById searches only below the given root,
      // so this finds the title of this row.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewChildAddToEventBinding((ConstraintLayout) rootView, ivAddToEvent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
