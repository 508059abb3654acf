/*
 * Binds an item layout with a FrameLayout root and one AppCompatImageView, ivNone. inflate creates
 * it, adds it to parent only on request, and passes the root to bind. If the image is missing,
 * bind fails with a NullPointerException naming its id.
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

public final class ItemNoneBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a FrameLayout.
   */
  private final FrameLayout rootView;

  public final AppCompatImageView ivNone;

  private ItemNoneBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivNone) {
    this.rootView = rootView;
    this.ivNone = ivNone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this item's root, not parent. Attaching is
    // done by addView below when asked.
    View root = inflater.inflate(R.layout.item_none, parent, false);
    // A null parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ivNone;
      AppCompatImageView ivNone = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemNoneBinding((FrameLayout) rootView, ivNone);
    }
    // The only id that can fail is R.id.ivNone, which is turned into its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
