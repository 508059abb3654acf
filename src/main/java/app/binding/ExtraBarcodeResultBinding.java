/*
 * Maps the layout_extra_barcode_result layout onto three nested bindings: a more item, an Amazon
 * search item and an online search item inside a LinearLayout root. Both inflate overloads inflate
 * the layout and hand the root to bind, which can also be called directly on a root inflated
 * elsewhere. bind checks the three children in order and returns a new instance only when each is
 * present.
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

public final class ExtraBarcodeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChildMoreBinding moreItem;

  @NonNull
  public final AmazonSearchBinding amazonItem;

  @NonNull
  public final SearchOnlineItemBinding searchOnlineItem;

  private ExtraBarcodeResultBinding(@NonNull LinearLayout rootView,
      @NonNull ChildMoreBinding moreItem, @NonNull AmazonSearchBinding amazonItem,
      @NonNull SearchOnlineItemBinding searchOnlineItem) {
    this.rootView = rootView;
    this.moreItem = moreItem;
    this.amazonItem = amazonItem;
    this.searchOnlineItem = searchOnlineItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraBarcodeResultBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id left at the failed lookup, and the code
    // after the block turns that id into a resource name for the exception. With view_child_more
    // present and view_child_search_amazon absent, the search_online lookup is skipped and the
    // message reports view_child_search_amazon.
    missingId: {
      id = R.id.view_child_more;
      View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      ChildMoreBinding binding_viewChildMore = ChildMoreBinding.bind(viewChildMore);

      id = R.id.view_child_search_amazon;
      View viewChildSearchAmazon = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchAmazon == null) {
        break missingId;
      }
      AmazonSearchBinding binding_viewChildSearchAmazon = AmazonSearchBinding.bind(viewChildSearchAmazon);

      id = R.id.view_child_search_online;
      View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      SearchOnlineItemBinding binding_viewChildSearchOnline = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      return new ExtraBarcodeResultBinding((LinearLayout) rootView, binding_viewChildMore,
          binding_viewChildSearchAmazon, binding_viewChildSearchOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExtraBarcodeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraBarcodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the root take layout params from the
    // parent without being added to it. The addView below adds it only when asked, and bind then
    // runs after that addition.
    View root = inflater.inflate(R.layout.layout_extra_barcode_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
