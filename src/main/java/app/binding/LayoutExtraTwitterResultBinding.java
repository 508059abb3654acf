/*
 * Composes four nested row bindings inside a LinearLayout root: ChildMoreBinding,
 * ChildOpenBrowserBinding, OpenTwitterItemBinding and SearchOnlineItemBinding. Either inflate
 * overload builds the tree and calls bind. bind finds each included row by id and immediately
 * binds it with that row's own bind. An outer miss throws here with the outer id. A miss inside a
 * row throws from that row's bind with the inner id, and the later rows are not reached.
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

public final class LayoutExtraTwitterResultBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildMoreBinding viewChildMore;

  @NonNull
  public final ChildOpenBrowserBinding viewChildOpenBrowser;

  @NonNull
  public final OpenTwitterItemBinding viewChildOpenTwitter;

  @NonNull
  public final SearchOnlineItemBinding viewChildSearchOnline;

  private LayoutExtraTwitterResultBinding(@NonNull LinearLayout rootView,
      @NonNull ChildMoreBinding viewChildMore,
      @NonNull ChildOpenBrowserBinding viewChildOpenBrowser,
      @NonNull OpenTwitterItemBinding viewChildOpenTwitter,
      @NonNull SearchOnlineItemBinding viewChildSearchOnline) {
    this.rootView = rootView;
    this.viewChildMore = viewChildMore;
    this.viewChildOpenBrowser = viewChildOpenBrowser;
    this.viewChildOpenTwitter = viewChildOpenTwitter;
    this.viewChildSearchOnline = viewChildSearchOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraTwitterResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add the returned root to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraTwitterResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the result is this layout's root, not parent. Adding it
    // happens below only on request.
    View root = inflater.inflate(R.layout.layout_extra_twitter_result, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraTwitterResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Rows go more, open browser, open Twitter, search online. If view_child_open_twitter is
    // missing, the first two rows are already bound, and the break leaves id at
    // R.id.view_child_open_twitter for the message.
    missingId: {
      id = R.id.view_child_more;
      View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      // A row missing guideline, ivBtnMore or title makes ChildMoreBinding.bind throw here, and
      // that exception leaves this method unchanged.
      ChildMoreBinding binding_viewChildMore = ChildMoreBinding.bind(viewChildMore);

      id = R.id.view_child_open_browser;
      View viewChildOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenBrowser == null) {
        break missingId;
      }
      // ChildOpenBrowserBinding.bind requires the row to be a ConstraintLayout holding guideline,
      // ivOpenBrowser and title. A missing child raises its NullPointerException from inside that
      // call, and a root of another type raises ClassCastException.
      ChildOpenBrowserBinding binding_viewChildOpenBrowser = ChildOpenBrowserBinding.bind(viewChildOpenBrowser);

      id = R.id.view_child_open_twitter;
      View viewChildOpenTwitter = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenTwitter == null) {
        break missingId;
      }
      OpenTwitterItemBinding binding_viewChildOpenTwitter = OpenTwitterItemBinding.bind(viewChildOpenTwitter);

      id = R.id.view_child_search_online;
      View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      // Runs only after all four rows were found and bound. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new LayoutExtraTwitterResultBinding((LinearLayout) rootView, binding_viewChildMore,
          binding_viewChildOpenBrowser, binding_viewChildOpenTwitter,
          binding_viewChildSearchOnline);
    }
    // getResourceName turns whichever outer id failed into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
