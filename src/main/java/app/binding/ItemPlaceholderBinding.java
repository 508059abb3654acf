/*
 * Inflates item_placeholder and wraps its FrameLayout root without looking up any children, so a
 * missing-view error cannot occur.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obralix.qrcode.R;

/**
 * Binds item_placeholder, the empty spacer row after the last group of the history and favourites lists.
 */
public final class ItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemPlaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false, then added by hand, so the binding's root is always the
    // inflated view.
    View root = inflater.inflate(R.layout.item_placeholder, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceholderBinding bind(@NonNull View rootView) {
    // The cast is the only check: a root of another type throws ClassCastException.
    return new ItemPlaceholderBinding((FrameLayout) rootView);
  }
}
