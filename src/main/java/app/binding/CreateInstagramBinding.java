/*
 * Holds typed references to the views of one layout: a ScrollView root, two radio buttons, their
 * radio group and a custom text input. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind looks up each child by id and either returns a binding holding all
 * of them or throws, naming the first id it could not find.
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
 * Every public field is final and set once in the private constructor, so a binding holds views
 * found in one tree. Instances come only from inflate or bind.
 */
public final class CreateInstagramBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatRadioButton firstRadio;

  @NonNull
  public final AppCompatRadioButton secondRadio;

  @NonNull
  public final TohEditText instagramInput;

  @NonNull
  public final RadioGroup radioGroup;

  private CreateInstagramBinding(@NonNull final ScrollView rootView,
      @NonNull final AppCompatRadioButton firstRadio, @NonNull final AppCompatRadioButton secondRadio,
      @NonNull final TohEditText instagramInput, @NonNull final RadioGroup radioGroup) {
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.instagramInput = instagramInput;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateInstagramBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater gets the parent so the root's layout parameters are resolved against it, but
    // attach is always false here. The root is attached only by the addView below.
    final View root = inflater.inflate(R.layout.fragment_create_instagram, parent, false);
    // When attachToParent is true, parent must be non-null: a null parent with true reaches
    // parent.addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateInstagramBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this labeled block leaves id at the
    // first missing view. Lookups run in the order written: if chk1 exists but chk2 does not, the
    // message names chk2 and later ids are never searched.
    missingId: {
      id = R.id.chk1;
      final AppCompatRadioButton firstRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.chk2;
      final AppCompatRadioButton secondRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.edt_instagram;
      final TohEditText instagramInput = (TohEditText) ViewBindings.findChildViewById(rootView, id);
      if (instagramInput == null) {
        break missingId;
      }

      id = R.id.radio_group;
      final RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ScrollView. Any other root type throws
      // ClassCastException rather than the missing-view error.
      return new CreateInstagramBinding((ScrollView) rootView, firstRadio, secondRadio,
          instagramInput, radioGroup);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
