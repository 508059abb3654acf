/*
 * Binds layout_extra_vcard_result, whose LinearLayoutCompat root contains three included sections.
 * Each section is held as its own nested binding rather than as raw views. bind finds each
 * section's root by id and passes it to that section type's bind, so a section binding is created
 * only after its view has been found. The one-argument inflate delegates to the three-argument
 * form without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class LayoutExtraVcardResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ViewChildAddToContactBinding addToContact;

  @NonNull
  public final ViewChildCallBinding call;

  /**
   * Field names differ from the ids. sendEmail comes from view_child_send_email, addToContact from
   * view_child_add_to_contact, and call from view_child_call.
   */
  @NonNull
  public final EmailBinding sendEmail;

  private LayoutExtraVcardResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewChildAddToContactBinding addToContact, @NonNull ViewChildCallBinding call,
      @NonNull EmailBinding sendEmail) {
    this.rootView = rootView;
    this.addToContact = addToContact;
    this.call = call;
    this.sendEmail = sendEmail;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static LayoutExtraVcardResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraVcardResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extra_vcard_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraVcardResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each section's id is recorded before its lookup, and a null view breaks out with that id. An
    // exception thrown inside a nested bind leaves this method directly and skips the message
    // below.
    missingId: {
      id = R.id.view_child_add_to_contact;
      View viewChildAddToContact = ViewBindings.findChildViewById(rootView, id);
      if (viewChildAddToContact == null) {
        break missingId;
      }
      // The nested binding is built at once, so lookups for later sections run only after this
      // bind call has returned.
      ViewChildAddToContactBinding binding_viewChildAddToContact = ViewChildAddToContactBinding.bind(viewChildAddToContact);

      id = R.id.view_child_call;
      View viewChildCall = ViewBindings.findChildViewById(rootView, id);
      if (viewChildCall == null) {
        break missingId;
      }
      ViewChildCallBinding binding_viewChildCall = ViewChildCallBinding.bind(viewChildCall);

      id = R.id.view_child_send_email;
      View viewChildSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSendEmail == null) {
        break missingId;
      }
      EmailBinding binding_viewChildSendEmail = EmailBinding.bind(viewChildSendEmail);

      // The LinearLayoutCompat cast happens last, after all three nested bindings exist.
      return new LayoutExtraVcardResultBinding((LinearLayoutCompat) rootView,
          binding_viewChildAddToContact, binding_viewChildCall, binding_viewChildSendEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
