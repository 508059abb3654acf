/*
 * Gives typed access to a scrollable form with a ScrollView root holding a RadioGroup, two
 * AppCompatRadioButton views and a TohEditText input. inflate creates the tree, adds it to parent
 * only on request, and passes the root to bind. bind finds chk1, chk2, edt_twitter and radio_group
 * in that order, searching each from the root, and throws naming the first one that is absent.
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

public final class FragmentCreateTwitterBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatRadioButton chk1;

  @NonNull
  public final AppCompatRadioButton chk2;

  @NonNull
  public final TohEditText edtTwitter;

  @NonNull
  public final RadioGroup radioGroup;

  private FragmentCreateTwitterBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatRadioButton chk1, @NonNull AppCompatRadioButton chk2,
      @NonNull TohEditText edtTwitter, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.chk1 = chk1;
    this.chk2 = chk2;
    this.edtTwitter = edtTwitter;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root, not parent. parent,
    // when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_create_twitter, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateTwitterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // chk1 and chk2 are searched from the root, not from inside radioGroup. So binding only checks
    // that each id exists somewhere under the root, not where the buttons sit in the tree.
    missingId: {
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

      id = R.id.edt_twitter;
      TohEditText edtTwitter = (TohEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtTwitter == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView. It is reached only
      // after all four lookups succeed.
      return new FragmentCreateTwitterBinding((ScrollView) rootView, chk1, chk2, edtTwitter,
          radioGroup);
    }
    // Example: with edt_twitter absent, chk1 and chk2 are found, id stays at R.id.edt_twitter, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
