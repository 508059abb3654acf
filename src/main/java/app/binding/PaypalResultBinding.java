/*
 * Connects the PayPal result layout to typed bindings for its four included child rows. inflate
 * always inflates the layout detached, adds it to the parent only when asked, and then hands the
 * root to bind. bind looks up each included row by ID in a fixed order and wraps it in that row's
 * own binding. The first missing ID stops the lookup and is reported by resource name in a
 * NullPointerException, so a returned binding always holds all four children.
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
 * Binds layout_extra_paypal_result: open in PayPal, open in browser, search online, more.
 */
public final class PaypalResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OpenPaypalBinding openPaypalView;

  @NonNull
  public final ChildOpenBrowserBinding openBrowserView;

  @NonNull
  public final SearchOnlineItemBinding searchOnlineView;

  @NonNull
  public final ChildMoreBinding moreView;

  private PaypalResultBinding(@NonNull LinearLayout rootView, @NonNull OpenPaypalBinding openPaypalView, @NonNull ChildOpenBrowserBinding openBrowserView, @NonNull SearchOnlineItemBinding searchOnlineView, @NonNull ChildMoreBinding moreView) {
    this.rootView = rootView;
    this.openPaypalView = openPaypalView;
    this.openBrowserView = openBrowserView;
    this.searchOnlineView = searchOnlineView;
    this.moreView = moreView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaypalResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaypalResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflated layout root as the returned view rather than the parent,
    // which is the view bind casts to LinearLayout; the parent still supplies its layout params.
    View root = inflater.inflate(R.layout.layout_extra_paypal_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaypalResultBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still names the child that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block, and only a run that finds every child
    // reaches the return inside it.
    missingId: {
      id = R.id.view_child_open_paypal;
      View openPaypalViewView = ViewBindings.findChildViewById(rootView, id);
      if (openPaypalViewView == null) {
        break missingId;
      }
      OpenPaypalBinding openPaypalView = OpenPaypalBinding.bind(openPaypalViewView);

      id = R.id.view_child_open_browser;
      View openBrowserViewView = ViewBindings.findChildViewById(rootView, id);
      if (openBrowserViewView == null) {
        break missingId;
      }
      ChildOpenBrowserBinding openBrowserView = ChildOpenBrowserBinding.bind(openBrowserViewView);

      id = R.id.view_child_search_online;
      View searchOnlineViewView = ViewBindings.findChildViewById(rootView, id);
      if (searchOnlineViewView == null) {
        break missingId;
      }
      SearchOnlineItemBinding searchOnlineView = SearchOnlineItemBinding.bind(searchOnlineViewView);

      id = R.id.view_child_more;
      View moreViewView = ViewBindings.findChildViewById(rootView, id);
      if (moreViewView == null) {
        break missingId;
      }
      ChildMoreBinding moreView = ChildMoreBinding.bind(moreViewView);

      // The root is cast without a check, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new PaypalResultBinding((LinearLayout) rootView, openPaypalView, openBrowserView, searchOnlineView, moreView);
    }
    // Example: if view_child_search_online is absent, id still holds that ID and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
