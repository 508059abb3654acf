/*
 * Binds the layout_extra_event_result layout, a LinearLayout with three child areas, each wrapped
 * in its own binding. bind finds each child root by id and then calls that binding's bind on it,
 * so the nested binding resolves its own views. The outer binding exists only if all three child
 * roots are found and all three nested bind calls return.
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

public final class LayoutExtraEventResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is a whole binding for a child area, not a single view, so its own fields reach
   * into that area.
   */
  @NonNull
  public final ViewChildAddToEventBinding viewChildAddToEvent;

  @NonNull
  public final ChildMoreBinding viewChildMore;

  @NonNull
  public final EmailBinding viewChildSendEmail;

  private LayoutExtraEventResultBinding(@NonNull LinearLayout rootView,
      @NonNull ViewChildAddToEventBinding viewChildAddToEvent,
      @NonNull ChildMoreBinding viewChildMore,
      @NonNull EmailBinding viewChildSendEmail) {
    this.rootView = rootView;
    this.viewChildAddToEvent = viewChildAddToEvent;
    this.viewChildMore = viewChildMore;
    this.viewChildSendEmail = viewChildSendEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraEventResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither supplies a parent nor attaches, since the addView step is
    // skipped when attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraEventResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extra_event_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraEventResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.view_child_add_to_event;
      // Only the child root is looked up here, untyped; its class is checked by the nested
      // binding, not by this method.
      View viewChildAddToEvent = ViewBindings.findChildViewById(rootView, id);
      if (viewChildAddToEvent == null) {
        break missingId;
      }
      // Runs before the next lookup, so an exception from the nested bind leaves this method
      // before later ids are checked; it is not caught here.
      ViewChildAddToEventBinding binding_viewChildAddToEvent = ViewChildAddToEventBinding.bind(viewChildAddToEvent);

      id = R.id.view_child_more;
      View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      ChildMoreBinding binding_viewChildMore = ChildMoreBinding.bind(viewChildMore);

      id = R.id.view_child_send_email;
      View viewChildSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSendEmail == null) {
        break missingId;
      }
      EmailBinding binding_viewChildSendEmail = EmailBinding.bind(viewChildSendEmail);

      // Receives the three nested bindings rather than views; the raw child roots stay reachable
      // through each binding's getRoot.
      return new LayoutExtraEventResultBinding((LinearLayout) rootView,
          binding_viewChildAddToEvent, binding_viewChildMore, binding_viewChildSendEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
