/*
 * Binds a LinearLayout layout whose four children are included sub-layouts, each wrapped in its
 * own nested binding. bind finds each included root by id and at once passes it to that child
 * binding's bind. A missing view inside an include therefore throws from the nested call before
 * any later sibling is searched. The resulting object exposes the four nested bindings rather than
 * raw views.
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

public final class ExtraInstagramResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildMoreBinding viewChildMore;

  @NonNull
  public final ChildOpenBrowserBinding viewChildOpenBrowser;

  @NonNull
  public final OpenInstagramBinding viewChildOpenInstagram;

  @NonNull
  public final SearchOnlineItemBinding viewChildSearchOnline;

  private ExtraInstagramResultBinding(@NonNull final LinearLayout rootView,
      @NonNull final ChildMoreBinding viewChildMore,
      @NonNull final ChildOpenBrowserBinding viewChildOpenBrowser,
      @NonNull final OpenInstagramBinding viewChildOpenInstagram,
      @NonNull final SearchOnlineItemBinding viewChildSearchOnline) {
    this.rootView = rootView;
    this.viewChildMore = viewChildMore;
    this.viewChildOpenBrowser = viewChildOpenBrowser;
    this.viewChildOpenInstagram = viewChildOpenInstagram;
    this.viewChildSearchOnline = viewChildSearchOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraInstagramResultBinding inflate(@NonNull final LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without parent layout parameters and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraInstagramResultBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false at inflation; attaching happens only through the addView below. That path
    // needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.layout_extra_instagram_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraInstagramResultBinding bind(@NonNull final View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first included root not
    // found. For example, with view_child_more present but view_child_open_browser absent,
    // ChildMoreBinding has already been bound and the error names view_child_open_browser.
    missingId: {
      id = R.id.view_child_more;
      final View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      // A nested bind can throw its own NullPointerException for an id inside the include. That
      // exception escapes directly, not through the missingId path.
      final ChildMoreBinding binding_viewChildMore = ChildMoreBinding.bind(viewChildMore);

      id = R.id.view_child_open_browser;
      final View viewChildOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenBrowser == null) {
        break missingId;
      }
      final ChildOpenBrowserBinding binding_viewChildOpenBrowser = ChildOpenBrowserBinding.bind(viewChildOpenBrowser);

      id = R.id.view_child_open_instagram;
      final View viewChildOpenInstagram = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenInstagram == null) {
        break missingId;
      }
      final OpenInstagramBinding binding_viewChildOpenInstagram = OpenInstagramBinding.bind(viewChildOpenInstagram);

      id = R.id.view_child_search_online;
      final View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      final SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ExtraInstagramResultBinding((LinearLayout) rootView, binding_viewChildMore, binding_viewChildOpenBrowser, binding_viewChildOpenInstagram, binding_viewChildSearchOnline);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
