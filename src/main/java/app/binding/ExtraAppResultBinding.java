/*
 * Binds the layout_extra_app_result layout, a LinearLayout root holding three included child
 * layouts, to typed fields. Callers can use either inflate overload, and both end in bind, or they
 * can pass an already inflated root straight to bind. bind looks up each child by id in a fixed
 * order and wraps it in its own binding type. It builds an instance only once all three are found,
 * and otherwise throws with the first id it failed to find.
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

public final class ExtraAppResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildMoreBinding moreItem;

  @NonNull
  public final ChildOpenBrowserBinding openBrowserItem;

  @NonNull
  public final SearchOnlineItemBinding searchOnlineItem;

  private ExtraAppResultBinding(@NonNull LinearLayout rootView, @NonNull ChildMoreBinding moreItem,
      @NonNull ChildOpenBrowserBinding openBrowserItem,
      @NonNull SearchOnlineItemBinding searchOnlineItem) {
    this.rootView = rootView;
    this.moreItem = moreItem;
    this.openBrowserItem = openBrowserItem;
    this.searchOnlineItem = searchOnlineItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraAppResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup leave through one break, and id still holds the
    // id that was being looked up, so the message below names it. For example, if view_child_more
    // is found but view_child_open_browser is not, the exception text ends in
    // id/view_child_open_browser and the search_online lookup never runs.
    missingId: {
      id = R.id.view_child_more;
      View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      ChildMoreBinding binding_viewChildMore = ChildMoreBinding.bind(viewChildMore);

      id = R.id.view_child_open_browser;
      View viewChildOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenBrowser == null) {
        break missingId;
      }
      ChildOpenBrowserBinding binding_viewChildOpenBrowser = ChildOpenBrowserBinding.bind(viewChildOpenBrowser);

      id = R.id.view_child_search_online;
      View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ExtraAppResultBinding((LinearLayout) rootView, binding_viewChildMore,
          binding_viewChildOpenBrowser, binding_viewChildSearchOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExtraAppResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraAppResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extra_app_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
