/*
 * Composes three nested row bindings inside a LinearLayout root: ChildMoreBinding,
 * ChildOpenBrowserBinding and SearchOnlineItemBinding. inflate builds the tree and passes its root
 * to bind. bind finds each included row by id and binds it before moving on to the next. An outer
 * miss throws here naming the outer id, while a miss inside a row throws from that row's bind
 * naming the inner id.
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

public final class LayoutExtraUrlResultBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildMoreBinding viewChildMore;

  @NonNull
  public final ChildOpenBrowserBinding viewChildOpenBrowser;

  @NonNull
  public final SearchOnlineItemBinding viewChildSearchOnline;

  private LayoutExtraUrlResultBinding(@NonNull LinearLayout rootView,
      @NonNull ChildMoreBinding viewChildMore,
      @NonNull ChildOpenBrowserBinding viewChildOpenBrowser,
      @NonNull SearchOnlineItemBinding viewChildSearchOnline) {
    this.rootView = rootView;
    this.viewChildMore = viewChildMore;
    this.viewChildOpenBrowser = viewChildOpenBrowser;
    this.viewChildSearchOnline = viewChildSearchOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraUrlResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraUrlResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root instead of parent.
    View root = inflater.inflate(R.layout.layout_extra_url_result, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraUrlResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if view_child_search_online is absent, the more and open-browser rows are already
    // bound, the break leaves id at R.id.view_child_search_online, and that name goes into the
    // message.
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
      // ChildOpenBrowserBinding.bind can throw NullPointerException or ClassCastException for this
      // row, and neither is caught here.
      ChildOpenBrowserBinding binding_viewChildOpenBrowser = ChildOpenBrowserBinding.bind(viewChildOpenBrowser);

      id = R.id.view_child_search_online;
      View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // rows were bound.
      return new LayoutExtraUrlResultBinding((LinearLayout) rootView, binding_viewChildMore,
          binding_viewChildOpenBrowser, binding_viewChildSearchOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
