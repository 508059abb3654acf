/*
 * Inflates or binds a layout whose root is a RelativeLayout holding one QRRecyclerView, and keeps
 * that list as a typed field. inflate builds the view tree, attaches it only on request, then
 * hands the root to bind. bind finds the list by id or throws, naming the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obralix.qrcode.R;
import com.obralix.qrcode_theme.view.QRRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorPickerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QRRecyclerView recyclerViewColor;

  private ColorPickerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull QRRecyclerView recyclerViewColor) {
    this.rootView = rootView;
    this.recyclerViewColor = recyclerViewColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, and that root is
    // what bind needs. parent, if not null, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.color_picker_view_layout, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.recyclerViewColor;
      QRRecyclerView recyclerViewColor = (QRRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColor == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even though the
      // list itself was found.
      return new ColorPickerViewBinding((RelativeLayout) rootView, recyclerViewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
