/*
 * Binds a popup list item with a LinearLayoutCompat root and one CheckBox, chkType. inflate builds
 * the tree, attaches it to parent only on request, and calls bind. bind finds the check box by id
 * and throws a NullPointerException naming R.id.chk_type if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.qrcode.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPopupSortTypeBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckBox chkType;

  private ItemPopupSortTypeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CheckBox chkType) {
    this.rootView = rootView;
    this.chkType = chkType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupSortTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this item's root rather than parent.
    View root = inflater.inflate(R.layout.item_popup_sort_type, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupSortTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.chk_type;
      CheckBox chkType = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (chkType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemPopupSortTypeBinding((LinearLayoutCompat) rootView, chkType);
    }
    // The single lookup means only R.id.chk_type can be named in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
