/*
 * Gives typed access to a form layout with a ScrollView root and one TohEditText input, edtUrl.
 * inflate builds the tree, attaches it to parent only on request, and calls bind. bind finds the
 * input by id or throws a NullPointerException naming R.id.edt_url.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.TohEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateUrlBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TohEditText edtUrl;

  private FragmentCreateUrlBinding(@NonNull ScrollView rootView, @NonNull TohEditText edtUrl) {
    this.rootView = rootView;
    this.edtUrl = edtUrl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root for bind rather than parent.
    View root = inflater.inflate(R.layout.fragment_create_url, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateUrlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.edt_url;
      TohEditText edtUrl = (TohEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new FragmentCreateUrlBinding((ScrollView) rootView, edtUrl);
    }
    // Only R.id.edt_url can reach this point, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
