/*
 * Binds layout_extra_location_result, a LinearLayoutCompat root with five included rows, and
 * exposes each row through its own nested binding. bind walks the five ids in a fixed order. For
 * each one it finds the included root beneath the layout root and hands it to the matching child
 * binding's bind before moving on. The first absent id stops the walk and is reported by resource
 * name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.qrcode.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Field names differ from the ids they come from: directionView is bound from
 * view_child_get_direction and showOnMapView from view_child_show_on_map.
 */
public final class LocationResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final DirectionItemBinding directionView;

  @NonNull
  public final ChildMoreBinding moreView;

  @NonNull
  public final SearchOnlineItemBinding searchOnlineView;

  @NonNull
  public final SendMmsItemBinding sendMmsView;

  @NonNull
  public final MapItemBinding showOnMapView;

  private LocationResultBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final DirectionItemBinding directionView, @NonNull final ChildMoreBinding moreView,
      @NonNull final SearchOnlineItemBinding searchOnlineView,
      @NonNull final SendMmsItemBinding sendMmsView, @NonNull final MapItemBinding showOnMapView) {
    this.rootView = rootView;
    this.directionView = directionView;
    this.moreView = moreView;
    this.searchOnlineView = searchOnlineView;
    this.sendMmsView = sendMmsView;
    this.showOnMapView = showOnMapView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationResultBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationResultBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.layout_extra_location_result, parent, false);
    // When attachToParent is true a non-null parent is required, since a null one fails at
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationResultBinding bind(@NonNull final View rootView) {
    int id;
    // Because id is assigned before each lookup, leaving the block keeps it at the failing id.
    // With only view_child_send_mms missing, the direction, more and search-online rows are bound
    // first, then the error names view_child_send_mms.
    missingId: {
      id = R.id.view_child_get_direction;
      final View viewChildGetDirection = ViewBindings.findChildViewById(rootView, id);
      if (viewChildGetDirection == null) {
        break missingId;
      }
      // Exceptions from the nested bind, such as a missing id inside the included row, propagate
      // unchanged and name the inner id.
      final DirectionItemBinding binding_directionView = DirectionItemBinding.bind(viewChildGetDirection);

      id = R.id.view_child_more;
      final View viewChildMore = ViewBindings.findChildViewById(rootView, id);
      if (viewChildMore == null) {
        break missingId;
      }
      final ChildMoreBinding binding_moreView = ChildMoreBinding.bind(viewChildMore);

      id = R.id.view_child_search_online;
      final View viewChildSearchOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSearchOnline == null) {
        break missingId;
      }
      final SearchOnlineItemBinding binding_searchOnlineView = SearchOnlineItemBinding.bind(viewChildSearchOnline);

      id = R.id.view_child_send_mms;
      final View viewChildSendMms = ViewBindings.findChildViewById(rootView, id);
      if (viewChildSendMms == null) {
        break missingId;
      }
      final SendMmsItemBinding binding_sendMmsView = SendMmsItemBinding.bind(viewChildSendMms);

      id = R.id.view_child_show_on_map;
      final View viewChildShowOnMap = ViewBindings.findChildViewById(rootView, id);
      if (viewChildShowOnMap == null) {
        break missingId;
      }
      final MapItemBinding binding_showOnMapView = MapItemBinding.bind(viewChildShowOnMap);

      // The root must be a LinearLayoutCompat; otherwise this cast throws ClassCastException.
      return new LocationResultBinding((LinearLayoutCompat) rootView, binding_directionView, binding_moreView, binding_searchOnlineView, binding_sendMmsView, binding_showOnMapView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
