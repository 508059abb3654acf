/*
 * Inflates item_fake and wraps its root. bind does no child lookups, so any FrameLayout root is
 * accepted.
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
 * Binds item_fake, an empty filler cell of the create grid; nothing inside is looked up.
 */
public final class FakeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FakeItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached by the addView below.
    View root = inflater.inflate(R.layout.item_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeItemBinding bind(@NonNull View rootView) {
    // This cast is the only check: a root that is not a FrameLayout throws ClassCastException, and
    // the missing-view exception never occurs.
    return new FakeItemBinding((FrameLayout) rootView);
  }
}
