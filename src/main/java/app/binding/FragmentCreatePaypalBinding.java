/*
 * inflate builds the layout unattached and adds it to the parent only if asked. bind then looks up
 * chk1, chk2, input and radio_group in that order and throws, naming the first missing id. Only
 * the three-argument inflate exists here, so callers must pass a parent and an attach flag.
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

/**
 * Binds fragment_create_paypal: a link / user-name choice and one input.
 */
public final class FragmentCreatePaypalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatRadioButton chk1;

  @NonNull
  public final AppCompatRadioButton chk2;

  @NonNull
  public final TohEditText input;

  @NonNull
  public final RadioGroup radioGroup;

  private FragmentCreatePaypalBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatRadioButton chk1, @NonNull AppCompatRadioButton chk2,
      @NonNull TohEditText input, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.chk1 = chk1;
    this.chk2 = chk2;
    this.input = input;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePaypalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_paypal, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePaypalBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id, which the exception after
    // the block names.
    missingId: {
      id = R.id.chk1;
      // The explicit cast means a view of another type under this id throws ClassCastException
      // rather than a missing-view error.
      AppCompatRadioButton chk1 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (chk1 == null) {
        break missingId;
      }

      id = R.id.chk2;
      AppCompatRadioButton chk2 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (chk2 == null) {
        break missingId;
      }

      id = R.id.input;
      TohEditText input = (TohEditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root must be the layout's ScrollView, or this cast throws ClassCastException.
      return new FragmentCreatePaypalBinding((ScrollView) rootView, chk1, chk2, input, radioGroup);
    }
    // Reached only through a break, so id is always the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
