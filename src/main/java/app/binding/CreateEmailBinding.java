/*
 * Binds the email form's three text fields, one add icon and three numbered clear icons under a
 * ScrollView root. It follows the same inflate-then-bind path as the other bindings: inflate loads
 * the email layout, and bind resolves every child id or throws, so each field is non-null once a
 * binding exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomAutoCompleteTextView messageInput;

  @NonNull
  public final CustomAutoCompleteTextView subjectInput;

  @NonNull
  public final CustomAutoCompleteTextView toInput;

  @NonNull
  public final ImageView addEmailIcon;

  /**
   * clear1 to clear3 are bound to iv_clear1 to iv_clear3 by number only; nothing here ties a clear
   * icon to a particular text field.
   */
  @NonNull
  public final AppCompatImageView clear1;

  @NonNull
  public final AppCompatImageView clear2;

  @NonNull
  public final AppCompatImageView clear3;

  private CreateEmailBinding(@NonNull ScrollView rootView,
      @NonNull CustomAutoCompleteTextView messageInput,
      @NonNull CustomAutoCompleteTextView subjectInput,
      @NonNull CustomAutoCompleteTextView toInput, @NonNull ImageView addEmailIcon,
      @NonNull AppCompatImageView clear1, @NonNull AppCompatImageView clear2,
      @NonNull AppCompatImageView clear3) {
    this.rootView = rootView;
    this.messageInput = messageInput;
    this.subjectInput = subjectInput;
    this.toInput = toInput;
    this.addEmailIcon = addEmailIcon;
    this.clear1 = clear1;
    this.clear2 = clear2;
    this.clear3 = clear3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters, but attachment happens only through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run message, subject, recipient, add icon, then the clear icons; the first id not
      // found is the one named in the exception.
      id = R.id.et_input_message_email;
      CustomAutoCompleteTextView messageInput = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.et_subject_email;
      CustomAutoCompleteTextView subjectInput = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (subjectInput == null) {
        break missingId;
      }

      // et_to_email and iv_add_email are the same id constants the contact form binds, but lookups
      // search only under the view passed to bind, so the two forms' views are not mixed up.
      id = R.id.et_to_email;
      CustomAutoCompleteTextView toInput = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (toInput == null) {
        break missingId;
      }

      id = R.id.iv_add_email;
      ImageView addEmailIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addEmailIcon == null) {
        break missingId;
      }

      id = R.id.iv_clear1;
      AppCompatImageView clear1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clear1 == null) {
        break missingId;
      }

      id = R.id.iv_clear2;
      AppCompatImageView clear2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clear2 == null) {
        break missingId;
      }

      id = R.id.iv_clear3;
      AppCompatImageView clear3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clear3 == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after every child has been found.
      return new CreateEmailBinding((ScrollView) rootView, messageInput, subjectInput, toInput,
          addEmailIcon, clear1, clear2, clear3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
