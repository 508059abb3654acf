/*
 * Binds layout_extra_viber_result, whose LinearLayout root contains four included sections, each
 * wrapped in its own binding type. inflate creates the tree and calls bind. bind looks up each
 * section's root by id in a fixed order, passes it to that type's bind, and stores the result. The
 * class holds only the four nested bindings and the root.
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

public final class LayoutExtraViberResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names reorder the id words: moreChild is bound from view_child_more, openBrowserChild
   * from view_child_open_browser, and likewise for the other two.
   */
  @NonNull
  public final ChildMoreBinding moreChild;

  @NonNull
  public final ChildOpenBrowserBinding openBrowserChild;

  @NonNull
  public final OpenViberItemBinding openViberChild;

  @NonNull
  public final SearchOnlineItemBinding searchOnlineChild;

  private LayoutExtraViberResultBinding(@NonNull LinearLayout rootView,
      @NonNull ChildMoreBinding moreChild, @NonNull ChildOpenBrowserBinding openBrowserChild,
      @NonNull OpenViberItemBinding openViberChild,
      @NonNull SearchOnlineItemBinding searchOnlineChild) {
    this.rootView = rootView;
    this.moreChild = moreChild;
    this.openBrowserChild = openBrowserChild;
    this.openViberChild = openViberChild;
    this.searchOnlineChild = searchOnlineChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attachment.
   */
  @NonNull
  public static LayoutExtraViberResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added through
   * parent.addView.
   */
  @NonNull
  public static LayoutExtraViberResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extra_viber_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraViberResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Sections are resolved in order, with id set before each lookup. For example, if
    // view_child_open_browser is absent, the message names it, the later two sections are never
    // searched, and the already built more-section binding is discarded.
    missingId: {
      id = R.id.view_child_more;
      View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      ChildMoreBinding binding_moreChild = ChildMoreBinding.bind(viewChildMore);

      id = R.id.view_child_open_browser;
      View viewChildOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenBrowser == null) {
        break missingId;
      }
      ChildOpenBrowserBinding binding_openBrowserChild = ChildOpenBrowserBinding.bind(viewChildOpenBrowser);

      id = R.id.view_child_open_viber;
      View viewChildOpenViber = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenViber == null) {
        break missingId;
      }
      OpenViberItemBinding binding_openViberChild = OpenViberItemBinding.bind(viewChildOpenViber);

      id = R.id.view_child_search_online;
      View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      SearchOnlineItemBinding binding_searchOnlineChild = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      // The LinearLayout cast runs only after all four nested bindings are built.
      return new LayoutExtraViberResultBinding((LinearLayout) rootView, binding_moreChild,
          binding_openBrowserChild, binding_openViberChild, binding_searchOnlineChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
