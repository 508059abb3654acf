/*
 * Binds the views of the fragment_create_youtube layout: a ScrollView root holding three radio
 * buttons, their RadioGroup and a custom edit text. inflate produces the detached tree, adds it to
 * a parent on request, and delegates to bind. bind looks each child up in declaration order and
 * throws on the first missing one. The private constructor means bind is the only way to get an
 * instance.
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

public final class FragmentCreateYoutubeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatRadioButton chk1;

  @NonNull
  public final AppCompatRadioButton chk2;

  @NonNull
  public final AppCompatRadioButton chk3;

  @NonNull
  public final TohEditText edtYoutube;

  @NonNull
  public final RadioGroup radioGroup;

  private FragmentCreateYoutubeBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatRadioButton chk1, @NonNull AppCompatRadioButton chk2,
      @NonNull AppCompatRadioButton chk3, @NonNull TohEditText edtYoutube,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.chk1 = chk1;
    this.chk2 = chk2;
    this.chk3 = chk3;
    this.edtYoutube = edtYoutube;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_youtube, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateYoutubeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are missing: if both chk2 and
      // radio_group are absent, only chk2 is named, because the block is left at its first
      // failure.
      id = R.id.chk1;
      AppCompatRadioButton chk1 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (chk1 == null) {
        break missingId;
      }

      id = R.id.chk2;
      AppCompatRadioButton chk2 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (chk2 == null) {
        break missingId;
      }

      id = R.id.chk3;
      AppCompatRadioButton chk3 = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (chk3 == null) {
        break missingId;
      }

      // The field names are camel case, but lookups use the layout IDs as written, such as
      // edt_youtube and radio_group with underscores.
      id = R.id.edt_youtube;
      TohEditText edtYoutube = (TohEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtYoutube == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentCreateYoutubeBinding((ScrollView) rootView, chk1, chk2, chk3, edtYoutube,
          radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
