/*
 * Holds typed references to the views of the fragment_create_vcard form: seven inputs and six
 * clear icons under a LinearLayoutCompat root. inflate builds the view tree and hands its root to
 * bind. bind looks up each required child by id in a fixed order and either returns the binding or
 * throws naming the first id it could not resolve. Every field is assigned once in the
 * constructor, and the object keeps only these view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;

/**
 * Field names drop the id prefixes, so myName is bound from etMyName and clear1 from iv_clear1;
 * the clear icons bound are numbers 1 to 4, 6 and 7.
 */
public final class CreateVcardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same object bind received, after the cast to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomAutoCompleteTextView address;

  /**
   * Unlike the other six inputs, this one is a plain TextView, bound from etBirthday.
   */
  @NonNull
  public final TextView birthday;

  @NonNull
  public final CustomAutoCompleteTextView email;

  @NonNull
  public final CustomAutoCompleteTextView myName;

  @NonNull
  public final CustomAutoCompleteTextView note;

  @NonNull
  public final CustomAutoCompleteTextView org;

  @NonNull
  public final CustomAutoCompleteTextView phoneNumber;

  @NonNull
  public final AppCompatImageView clear1;

  @NonNull
  public final AppCompatImageView clear2;

  @NonNull
  public final AppCompatImageView clear3;

  @NonNull
  public final AppCompatImageView clear4;

  @NonNull
  public final AppCompatImageView clear6;

  @NonNull
  public final AppCompatImageView clear7;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private CreateVcardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomAutoCompleteTextView address, @NonNull TextView birthday,
      @NonNull CustomAutoCompleteTextView email, @NonNull CustomAutoCompleteTextView myName,
      @NonNull CustomAutoCompleteTextView note, @NonNull CustomAutoCompleteTextView org,
      @NonNull CustomAutoCompleteTextView phoneNumber, @NonNull AppCompatImageView clear1,
      @NonNull AppCompatImageView clear2, @NonNull AppCompatImageView clear3,
      @NonNull AppCompatImageView clear4, @NonNull AppCompatImageView clear6,
      @NonNull AppCompatImageView clear7) {
    this.rootView = rootView;
    this.address = address;
    this.birthday = birthday;
    this.email = email;
    this.myName = myName;
    this.note = note;
    this.org = org;
    this.phoneNumber = phoneNumber;
    this.clear1 = clear1;
    this.clear2 = clear2;
    this.clear3 = clear3;
    this.clear4 = clear4;
    this.clear6 = clear6;
    this.clear7 = clear7;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateVcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the root take layout params generated from
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.fragment_create_vcard, parent, false);
    // When attachToParent is true, parent must be non-null, because parent.addView dereferences
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayoutCompat root; lookups search its descendants.
   */
  @NonNull
  public static CreateVcardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before every lookup, so breaking out of this labeled block leaves id naming
    // the view that came back null. For example, if etEmail is absent, id equals R.id.etEmail at
    // the throw below and the later ids are never searched.
    missingId: {
      id = R.id.etAddress;
      CustomAutoCompleteTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.etBirthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.etEmail;
      CustomAutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.etMyName;
      CustomAutoCompleteTextView myName = ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.etNote;
      CustomAutoCompleteTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.etOrg;
      CustomAutoCompleteTextView org = ViewBindings.findChildViewById(rootView, id);
      if (org == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      CustomAutoCompleteTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_clear1;
      AppCompatImageView clear1 = ViewBindings.findChildViewById(rootView, id);
      if (clear1 == null) {
        break missingId;
      }

      id = R.id.iv_clear2;
      AppCompatImageView clear2 = ViewBindings.findChildViewById(rootView, id);
      if (clear2 == null) {
        break missingId;
      }

      id = R.id.iv_clear3;
      AppCompatImageView clear3 = ViewBindings.findChildViewById(rootView, id);
      if (clear3 == null) {
        break missingId;
      }

      id = R.id.iv_clear4;
      AppCompatImageView clear4 = ViewBindings.findChildViewById(rootView, id);
      if (clear4 == null) {
        break missingId;
      }

      id = R.id.iv_clear6;
      AppCompatImageView clear6 = ViewBindings.findChildViewById(rootView, id);
      if (clear6 == null) {
        break missingId;
      }

      id = R.id.iv_clear7;
      AppCompatImageView clear7 = ViewBindings.findChildViewById(rootView, id);
      if (clear7 == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed, so a root of another type fails
      // with ClassCastException instead of the missing-id message.
      return new CreateVcardBinding((LinearLayoutCompat) rootView, address, birthday, email, myName,
          note, org, phoneNumber, clear1, clear2, clear3, clear4, clear6, clear7);
    }
    // getResourceName yields a qualified name in package:type/entry form, so the message ends with
    // something like id/etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
