/*
 * Binds the layout_extra_contact_result layout. Its three required children are included layouts,
 * and each is wrapped in its own binding. bind finds each child by id and at once hands it to the
 * matching child binding's bind, so callers get nested bindings rather than raw views. A missing
 * outer id ends in a NullPointerException naming that id.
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

public final class ExtraContactResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EmailBinding viewChilSendEmail;

  @NonNull
  public final ViewChildAddToContactBinding viewChildAddToContact;

  @NonNull
  public final ViewChildCallBinding viewChildCall;

  /**
   * Private; the only caller is bind, after all three nested bindings exist.
   */
  private ExtraContactResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmailBinding viewChilSendEmail,
      @NonNull ViewChildAddToContactBinding viewChildAddToContact,
      @NonNull ViewChildCallBinding viewChildCall) {
    this.rootView = rootView;
    this.viewChilSendEmail = viewChilSendEmail;
    this.viewChildAddToContact = viewChildAddToContact;
    this.viewChildCall = viewChildCall;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraContactResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraContactResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_extra_contact_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraContactResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_chil_send_email;
      View viewChilSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewChilSendEmail == null) {
        break missingId;
      }
      // The child binding is built before the next outer id is checked. Any exception from the
      // included layout's bind therefore propagates before later outer ids are looked at.
      EmailBinding binding_viewChilSendEmail = EmailBinding.bind(viewChilSendEmail);

      id = R.id.view_child_add_to_contact;
      View viewChildAddToContact = ViewBindings.findChildViewById(rootView, id);
      if (viewChildAddToContact == null) {
        break missingId;
      }
      ViewChildAddToContactBinding binding_viewChildAddToContact = ViewChildAddToContactBinding.bind(viewChildAddToContact);

      id = R.id.view_child_call;
      View viewChildCall = ViewBindings.findChildViewById(rootView, id);
      if (viewChildCall == null) {
        break missingId;
      }
      ViewChildCallBinding binding_viewChildCall = ViewChildCallBinding.bind(viewChildCall);

      // Reached only when all three children were found and bound. The cast requires the layout
      // root to be a LinearLayoutCompat.
      return new ExtraContactResultBinding((LinearLayoutCompat) rootView,
          binding_viewChilSendEmail, binding_viewChildAddToContact, binding_viewChildCall);
    }
    // id still holds the outer id whose lookup returned null, which gives the message its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
