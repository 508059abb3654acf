/*
 * Binds layout_extra_spotify_result, a LinearLayout root with four included rows: view_child_more,
 * view_child_open_browser, view_child_open_spotify and view_child_search_online. inflate produces
 * the tree and calls bind. bind locates each include by id and passes its root to the matching
 * nested binding's bind, so this holder exposes bindings rather than raw views.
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

public final class SpotifyExtraResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildMoreBinding viewChildMore;

  @NonNull
  public final ChildOpenBrowserBinding viewChildOpenBrowser;

  @NonNull
  public final ItemSpotifyBinding viewChildOpenSpotify;

  @NonNull
  public final SearchOnlineItemBinding viewChildSearchOnline;

  private SpotifyExtraResultBinding(@NonNull LinearLayout rootView,
      @NonNull ChildMoreBinding viewChildMore,
      @NonNull ChildOpenBrowserBinding viewChildOpenBrowser,
      @NonNull ItemSpotifyBinding viewChildOpenSpotify,
      @NonNull SearchOnlineItemBinding viewChildSearchOnline) {
    this.rootView = rootView;
    this.viewChildMore = viewChildMore;
    this.viewChildOpenBrowser = viewChildOpenBrowser;
    this.viewChildOpenSpotify = viewChildOpenSpotify;
    this.viewChildSearchOnline = viewChildSearchOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotifyExtraResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpotifyExtraResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, so when it is true the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_extra_spotify_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpotifyExtraResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each include is checked for null before its nested bind runs, so a missing include is
      // reported here by its own id. The nested bind then resolves the include's inner views.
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

      id = R.id.view_child_open_spotify;
      View viewChildOpenSpotify = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenSpotify == null) {
        break missingId;
      }
      ItemSpotifyBinding binding_viewChildOpenSpotify = ItemSpotifyBinding.bind(viewChildOpenSpotify);

      id = R.id.view_child_search_online;
      View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      // The four nested bindings are stored in lookup order, and the cast requires a LinearLayout
      // root.
      return new SpotifyExtraResultBinding((LinearLayout) rootView, binding_viewChildMore,
          binding_viewChildOpenBrowser, binding_viewChildOpenSpotify, binding_viewChildSearchOnline);
    }
    // id still holds the include that was not found, e.g. view_child_search_online when the first
    // three bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
