/*
 * Binds view_item_logo, a ConstraintLayout root with one image view. inflate builds the tree and
 * passes it to bind. bind returns the binding when the image is found and otherwise throws a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LogoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logoImage;

  private LogoItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView logoImage) {
    this.rootView = rootView;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A given parent only sets layout parameters during inflation. It is attached only by addView,
    // which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.view_item_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoItemBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.ivLogo;
      final AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LogoItemBinding((ConstraintLayout) rootView, logoImage);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
