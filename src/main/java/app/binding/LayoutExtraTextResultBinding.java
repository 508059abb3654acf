/*
 * Composes four nested row bindings inside a LinearLayout root: ChildMoreBinding,
 * SearchOnlineItemBinding, EmailBinding and SendSmsItemBinding. inflate builds the tree and calls
 * bind. For each row, bind finds the included view by id and binds it at once with that row's own
 * bind. A failure can therefore come from this class, naming an outer id, or from a nested bind,
 * naming an id inside that row; both surface as a NullPointerException. Rows are handled in a
 * fixed order, and the first failure stops the rest.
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

public final class LayoutExtraTextResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding rather than a view. Its getRoot returns the included view found under
   * view_child_more.
   */
  @NonNull
  public final ChildMoreBinding viewChildMore;

  @NonNull
  public final SearchOnlineItemBinding viewChildSearchOnline;

  @NonNull
  public final EmailBinding viewChildSendEmail;

  @NonNull
  public final SendSmsItemBinding viewChildSendSms;

  private LayoutExtraTextResultBinding(@NonNull LinearLayout rootView,
      @NonNull ChildMoreBinding viewChildMore,
      @NonNull SearchOnlineItemBinding viewChildSearchOnline,
      @NonNull EmailBinding viewChildSendEmail,
      @NonNull SendSmsItemBinding viewChildSendSms) {
    this.rootView = rootView;
    this.viewChildMore = viewChildMore;
    this.viewChildSearchOnline = viewChildSearchOnline;
    this.viewChildSendEmail = viewChildSendEmail;
    this.viewChildSendSms = viewChildSendSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes are not turned into params
    // until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root for bind instead of parent.
    View root = inflater.inflate(R.layout.layout_extra_text_result, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraTextResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if view_child_send_email is absent, the more and search-online rows are already
    // found and bound, the break leaves id at R.id.view_child_send_email, and the message names
    // that entry.
    missingId: {
      id = R.id.view_child_more;
      View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      // ChildMoreBinding.bind throws its own NullPointerException, which is not caught here, if
      // the row lacks guideline, ivBtnMore or title. That happens before any later outer id is
      // checked.
      ChildMoreBinding binding_viewChildMore = ChildMoreBinding.bind(viewChildMore);

      id = R.id.view_child_search_online;
      View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      // Any exception from SearchOnlineItemBinding.bind passes straight out of this method, before
      // view_child_send_email is looked up.
      SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      id = R.id.view_child_send_email;
      View viewChildSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSendEmail == null) {
        break missingId;
      }
      EmailBinding binding_viewChildSendEmail = EmailBinding.bind(viewChildSendEmail);

      id = R.id.view_child_send_sms;
      View viewChildSendSms = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSendSms == null) {
        break missingId;
      }
      SendSmsItemBinding binding_viewChildSendSms = SendSmsItemBinding.bind(viewChildSendSms);

      // Reached only when all four rows are found and bound. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new LayoutExtraTextResultBinding((LinearLayout) rootView, binding_viewChildMore,
          binding_viewChildSearchOnline, binding_viewChildSendEmail, binding_viewChildSendSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
