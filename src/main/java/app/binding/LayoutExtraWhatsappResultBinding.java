/*
 * Assembles the layout_extra_whatsapp_result layout from four included child layouts, each wrapped
 * in its own binding class rather than stored as a raw view. inflate builds the LinearLayout root
 * detached, attaches it when asked, and calls bind. bind finds each included view by ID, binds it
 * at once with the matching nested bind, and stops at the first missing ID. The one-argument
 * inflate is shorthand for inflating with no parent and no attachment.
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

public final class LayoutExtraWhatsappResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildMoreBinding viewChildMore;

  @NonNull
  public final ChildOpenBrowserBinding viewChildOpenBrowser;

  @NonNull
  public final WhatsappSupportBinding viewChildOpenWhatsapp;

  @NonNull
  public final SearchOnlineItemBinding viewChildSearchOnline;

  private LayoutExtraWhatsappResultBinding(@NonNull LinearLayout rootView,
      @NonNull ChildMoreBinding viewChildMore,
      @NonNull ChildOpenBrowserBinding viewChildOpenBrowser,
      @NonNull WhatsappSupportBinding viewChildOpenWhatsapp,
      @NonNull SearchOnlineItemBinding viewChildSearchOnline) {
    this.rootView = rootView;
    this.viewChildMore = viewChildMore;
    this.viewChildOpenBrowser = viewChildOpenBrowser;
    this.viewChildOpenWhatsapp = viewChildOpenWhatsapp;
    this.viewChildSearchOnline = viewChildSearchOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraWhatsappResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout parameters, and false avoids calling addView
    // on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraWhatsappResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extra_whatsapp_result, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraWhatsappResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_child_more;
      // Each included view is bound as soon as it is found, so the nested binds run in this order,
      // and one that throws stops the remaining lookups.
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

      id = R.id.view_child_open_whatsapp;
      View viewChildOpenWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (viewChildOpenWhatsapp == null) {
        break missingId;
      }
      WhatsappSupportBinding binding_viewChildOpenWhatsapp = WhatsappSupportBinding.bind(viewChildOpenWhatsapp);

      id = R.id.view_child_search_online;
      View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      // The root must be a LinearLayout; the constructor receives the nested bindings, not the raw
      // included views.
      return new LayoutExtraWhatsappResultBinding((LinearLayout) rootView,
          binding_viewChildMore, binding_viewChildOpenBrowser, binding_viewChildOpenWhatsapp,
          binding_viewChildSearchOnline);
    }
    // id holds the ID of the included view that was not found; exceptions from a nested bind
    // propagate from that call instead of reaching here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
