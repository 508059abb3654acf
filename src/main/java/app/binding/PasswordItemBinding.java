/*
 * Binds an existing password row: a ConstraintLayout root holding a guideline, a copy-password
 * icon and a title. With no inflate method, callers pass the inflated root to bind. bind verifies
 * each child in turn and returns a holder whose container field is the same object as its root.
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

public final class PasswordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivCopyPassword;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  private PasswordItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivCopyPassword, @NonNull ConstraintLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivCopyPassword = ivCopyPassword;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // This id comes from com.obralix.qrcode.R, while the guideline and title ids come from
      // com.utility.R, so both resource sets must reach the layout.
      id = com.obralix.qrcode.R.id.ivCopyPassword;
      AppCompatImageView ivCopyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPassword == null) {
        break missingId;
      }

      // No lookup is made for the container because it is the root, and findChildViewById only
      // searches descendants.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PasswordItemBinding((ConstraintLayout) rootView, guideline, ivCopyPassword,
          container, title);
    }
    // id holds the one whose lookup returned null, e.g. title when the guideline and icon were
    // both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
