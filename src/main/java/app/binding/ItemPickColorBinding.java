/*
 * Binds an item layout with a FrameLayout root and one AppCompatImageView, ivPickColor. inflate
 * creates the tree from its layout resource, adds it to parent only on request, and passes the
 * root to bind. bind finds the image by id or throws a NullPointerException that names
 * R.id.ivPickColor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.qrcode.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPickColorBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivPickColor;

  private ItemPickColorBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivPickColor) {
    this.rootView = rootView;
    this.ivPickColor = ivPickColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this item's root, which bind needs,
    // instead of parent.
    View root = inflater.inflate(R.layout.item_pick_color, parent, false);
    // parent has to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickColorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ivPickColor;
      AppCompatImageView ivPickColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPickColor == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException after the image was
      // found.
      return new ItemPickColorBinding((FrameLayout) rootView, ivPickColor);
    }
    // getResourceName converts R.id.ivPickColor into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
