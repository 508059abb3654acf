/*
 * Binds the layout_extra_facebook_result layout, a LinearLayout holding four child areas that each
 * get their own binding. bind locates each child root by id, hands it to the matching binding's
 * bind, and only after all four succeed builds the outer binding. ChildMoreBinding is also used by
 * LayoutExtraEventResultBinding, so the same child binding type serves both result layouts.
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

public final class LayoutExtraFacebookResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four fields hold nested bindings; SearchOnlineItemBinding is bound from the view with id
   * view_child_search_online.
   */
  @NonNull
  public final ChildMoreBinding viewChildMore;

  @NonNull
  public final ChildOpenBrowserBinding viewChildOpenBrowser;

  @NonNull
  public final ChildOpenFacebookBinding viewChildOpenFacebook;

  @NonNull
  public final SearchOnlineItemBinding viewChildSearchOnline;

  private LayoutExtraFacebookResultBinding(@NonNull LinearLayout rootView,
      @NonNull ChildMoreBinding viewChildMore,
      @NonNull ChildOpenBrowserBinding viewChildOpenBrowser,
      @NonNull ChildOpenFacebookBinding viewChildOpenFacebook,
      @NonNull SearchOnlineItemBinding viewChildSearchOnline) {
    this.rootView = rootView;
    this.viewChildMore = viewChildMore;
    this.viewChildOpenBrowser = viewChildOpenBrowser;
    this.viewChildOpenFacebook = viewChildOpenFacebook;
    this.viewChildSearchOnline = viewChildSearchOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraFacebookResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, which also means the root gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraFacebookResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extra_facebook_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraFacebookResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.view_child_more;
      // The lookup and the nested bind alternate: each child root is bound as soon as it is found,
      // before the next id is tried.
      View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      // Whatever this nested bind throws propagates unchanged, so the id in that failure belongs
      // to the child layout, not to this one.
      ChildMoreBinding binding_viewChildMore = ChildMoreBinding.bind(viewChildMore);

      id = R.id.view_child_open_browser;
      View viewChildOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenBrowser == null) {
        break missingId;
      }
      ChildOpenBrowserBinding binding_viewChildOpenBrowser = ChildOpenBrowserBinding.bind(viewChildOpenBrowser);

      id = R.id.view_child_open_facebook;
      View viewChildOpenFacebook = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenFacebook == null) {
        break missingId;
      }
      // ChildOpenFacebookBinding is a separate type from ChildOpenBrowserBinding, so each child
      // area keeps its own view layout.
      ChildOpenFacebookBinding binding_viewChildOpenFacebook = ChildOpenFacebookBinding.bind(viewChildOpenFacebook);

      id = R.id.view_child_search_online;
      View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      // The outer root must be a LinearLayout, or the cast throws ClassCastException.
      return new LayoutExtraFacebookResultBinding((LinearLayout) rootView, binding_viewChildMore,
          binding_viewChildOpenBrowser, binding_viewChildOpenFacebook,
          binding_viewChildSearchOnline);
    }
    // Only a missing child root reaches here; for example, if view_child_open_browser is absent,
    // id is R.id.view_child_open_browser and nested bind is never called for it or the later
    // children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
