/*
 * inflate builds item_text unattached, optionally adds it to the parent, and passes the root to
 * bind. bind requires exactly one child, ivChip, and throws naming it if absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.qrcode.R;

/**
 * Binds item_text, the chip of the no-frame option in the frame list.
 */
public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivChip;

  private ItemTextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivChip) {
    this.rootView = rootView;
    this.ivChip = ivChip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens in the addView below when
    // asked.
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is spelled ivChip in the layout, unlike the snake_case ids elsewhere.
      id = R.id.ivChip;
      AppCompatImageView ivChip = ViewBindings.findChildViewById(rootView, id);
      if (ivChip == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException.
      return new ItemTextBinding((FrameLayout) rootView, ivChip);
    }
    // Reached only when ivChip is missing; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
