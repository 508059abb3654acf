/*
 * Binds one app entry row from the item_app layout: an icon and two text views inside a
 * LinearLayoutCompat. inflate creates the row and bind resolves the three children before
 * constructing the binding. A missing child stops bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The final fields mean the row's views can be read through the binding without a fresh id lookup
 * each time.
 */
public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivApp;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvPackageName;

  private ItemAppBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView ivApp,
      @NonNull AppCompatTextView tvAppName, @NonNull AppCompatTextView tvPackageName) {
    this.rootView = rootView;
    this.ivApp = ivApp;
    this.tvAppName = tvAppName;
    this.tvPackageName = tvPackageName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the row itself is returned; attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in the order ivApp, tvAppName, tvPackageName, which also sets which id is
      // reported first.
      id = R.id.ivApp;
      AppCompatImageView ivApp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvPackageName;
      AppCompatTextView tvPackageName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      // Reached only when all three checks passed, so the constructor never receives null.
      return new ItemAppBinding((LinearLayoutCompat) rootView, ivApp, tvAppName, tvPackageName);
    }
    // Converts the failing int id into its resource name so the message shows a readable name, for
    // example one ending in id/tvPackageName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
