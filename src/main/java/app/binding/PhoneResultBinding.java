/*
 * Binds the phone result layout's three included rows (call, add-to-contact and more), each
 * through its own child binding. inflate always inflates detached, adds the root itself when
 * asked, and then passes the root to bind. bind resolves the rows in that order and throws a
 * NullPointerException naming the first absent ID, so a returned binding always holds all three
 * children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.qrcode.R;

/**
 * Binds layout_extra_phone_result: call, add to contacts, more.
 */
public final class PhoneResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewChildCallBinding callView;

  @NonNull
  public final ViewChildAddToContactBinding addContactView;

  @NonNull
  public final ChildMoreBinding moreView;

  private PhoneResultBinding(@NonNull LinearLayout rootView, @NonNull ViewChildCallBinding callView, @NonNull ViewChildAddToContactBinding addContactView, @NonNull ChildMoreBinding moreView) {
    this.rootView = rootView;
    this.callView = callView;
    this.addContactView = addContactView;
    this.moreView = moreView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout params, while false keeps the inflated root, not the parent,
    // as the view that bind wraps.
    View root = inflater.inflate(R.layout.layout_extra_phone_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneResultBinding bind(@NonNull View rootView) {
    // id is set before every lookup so the error path reports the one that failed; for example, a
    // missing add-to-contact row reports view_child_add_to_contact even though the call row was
    // already bound.
    int id;
    missingId: {
      id = R.id.view_child_call;
      View callViewView = ViewBindings.findChildViewById(rootView, id);
      if (callViewView == null) {
        break missingId;
      }
      // Each child binding runs its own bind, which can itself throw for an ID missing inside that
      // row.
      ViewChildCallBinding callView = ViewChildCallBinding.bind(callViewView);

      id = R.id.view_child_add_to_contact;
      View addContactViewView = ViewBindings.findChildViewById(rootView, id);
      if (addContactViewView == null) {
        break missingId;
      }
      ViewChildAddToContactBinding addContactView = ViewChildAddToContactBinding.bind(addContactViewView);

      id = R.id.view_child_more;
      View moreViewView = ViewBindings.findChildViewById(rootView, id);
      if (moreViewView == null) {
        break missingId;
      }
      ChildMoreBinding moreView = ChildMoreBinding.bind(moreViewView);

      return new PhoneResultBinding((LinearLayout) rootView, callView, addContactView, moreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
