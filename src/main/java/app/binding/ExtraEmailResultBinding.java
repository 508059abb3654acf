/*
 * Composes three nested bindings under a LinearLayout root. bind finds each included child view by
 * id and immediately binds it with that child's own binding class, so the send-email,
 * add-to-contact and more sections are exposed as bindings rather than as raw views. Besides the
 * usual three-argument inflate, there is an overload that takes no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obralix.qrcode.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExtraEmailResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmailBinding sendEmailView;

  @NonNull
  public final ViewChildAddToContactBinding addToContactView;

  @NonNull
  public final ChildMoreBinding moreView;

  private ExtraEmailResultBinding(@NonNull LinearLayout rootView,
      @NonNull EmailBinding sendEmailView, @NonNull ViewChildAddToContactBinding addToContactView,
      @NonNull ChildMoreBinding moreView) {
    this.rootView = rootView;
    this.sendEmailView = sendEmailView;
    this.addToContactView = addToContactView;
    this.moreView = moreView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraEmailResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root keeps no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraEmailResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extra_email_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraEmailResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each included view is found by its id and bound straight away, before the next lookup; an
      // exception thrown inside a nested bind propagates from here, and the later sections are
      // never looked up.
      id = R.id.view_chil_send_email;
      View viewChilSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewChilSendEmail == null) {
        break missingId;
      }
      EmailBinding sendEmailView = EmailBinding.bind(viewChilSendEmail);

      id = R.id.view_child_add_to_contact;
      View viewChildAddToContact = ViewBindings.findChildViewById(rootView, id);
      if (viewChildAddToContact == null) {
        break missingId;
      }
      ViewChildAddToContactBinding addToContactView = ViewChildAddToContactBinding.bind(viewChildAddToContact);

      id = R.id.view_child_more;
      View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      ChildMoreBinding moreView = ChildMoreBinding.bind(viewChildMore);

      return new ExtraEmailResultBinding((LinearLayout) rootView, sendEmailView, addToContactView,
          moreView);
    }
    // Reached only through a break, that is, only when one of the three included views is absent
    // from rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
