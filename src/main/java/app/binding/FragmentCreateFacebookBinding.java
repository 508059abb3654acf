/*
 * Wraps the fragment_create_event-style form for the fragment_create_facebook layout, whose
 * ScrollView root holds two radio buttons, a TohEditText and their RadioGroup. inflate creates the
 * tree and bind resolves the four children in a fixed order before building the binding. A missing
 * child makes bind throw with that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.TohEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateFacebookBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the view with id chk1, and radioButton2 holds chk2; the field names do not follow the
   * ids.
   */
  @NonNull
  public final AppCompatRadioButton radioButton1;

  @NonNull
  public final AppCompatRadioButton radioButton2;

  @NonNull
  public final TohEditText edtFacebook;

  @NonNull
  public final RadioGroup radioGroup;

  private FragmentCreateFacebookBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatRadioButton radioButton1, @NonNull AppCompatRadioButton radioButton2,
      @NonNull TohEditText edtFacebook, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.edtFacebook = edtFacebook;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateFacebookBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // If chk1 is missing, the check stops at once and none of the later ids are looked up.
      id = R.id.chk1;
      AppCompatRadioButton radioButton1 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.chk2;
      AppCompatRadioButton radioButton2 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.edt_facebook;
      TohEditText edtFacebook = (TohEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtFacebook == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a ScrollView, since it is cast here.
      return new FragmentCreateFacebookBinding((ScrollView) rootView, radioButton1, radioButton2,
          edtFacebook, radioGroup);
    }
    // Reached only by a break, with id set to the first child that was not found, for example
    // R.id.radio_group when the other three exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
