/*
 * Binds the item_create_qr_code layout, a ConstraintLayout holding an icon image and a name text.
 * inflate builds the tree and passes its root to bind. bind finds both children by id and returns
 * a binding over them, or throws naming whichever id was missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateQrItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView nameText;

  private CreateQrItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView iconImage, @NonNull final TextView nameText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateQrItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. It gains the root as a
    // child only through addView when attachToParent is true, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_create_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateQrItemBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // ivIcon is looked up before tvNameItem, so if both are absent the error names ivIcon.
      id = R.id.ivIcon;
      final AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tvNameItem;
      final TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CreateQrItemBinding((ConstraintLayout) rootView, iconImage, nameText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
