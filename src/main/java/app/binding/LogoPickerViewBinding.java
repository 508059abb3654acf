/*
 * Wraps the logo_picker_view_layout layout, a RelativeLayout holding one QRRecyclerView, in a
 * binding object. inflate inflates it, adds it to the parent when attachToParent is true and calls
 * bind. bind finds the recycler by id and throws a NullPointerException naming recyclerPickerView
 * if it is absent.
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

public final class LogoPickerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QRRecyclerView recyclerPickerView;

  private LogoPickerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull QRRecyclerView recyclerPickerView) {
    this.rootView = rootView;
    this.recyclerPickerView = recyclerPickerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoPickerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerPickerView;
      QRRecyclerView recyclerPickerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPickerView == null) {
        break missingId;
      }

      // With a single lookup, recyclerPickerView is the only id the message can ever report. A
      // root that is not a RelativeLayout fails this cast instead.
      return new LogoPickerViewBinding((RelativeLayout) rootView, recyclerPickerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LogoPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logo_picker_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
