/*
 * Binds the fragment_create_location layout: three custom auto-complete inputs, three image views
 * and a custom map view, all under a ScrollView root. inflate creates the tree from the layout and
 * delegates to bind. bind finds the seven children in a fixed order and either builds the binding
 * from all of them or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;
import com.obralix.qrcode2023.ui.custom.CustomMapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateLocationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomAutoCompleteTextView latitudeInput;

  @NonNull
  public final CustomAutoCompleteTextView longitudeInput;

  @NonNull
  public final CustomAutoCompleteTextView queryInput;

  @NonNull
  public final AppCompatImageView clearLatitude;

  @NonNull
  public final AppCompatImageView clearLongitude;

  @NonNull
  public final AppCompatImageView clearQuery;

  @NonNull
  public final CustomMapView mapView;

  /**
   * The parameters arrive as editLatitude, editLongitude and editQuery and are stored in the
   * latitudeInput, longitudeInput and queryInput fields. The argument order in bind must match
   * this signature: three parameters share one type, so a swap would still compile.
   */
  private CreateLocationBinding(@NonNull final ScrollView rootView,
      @NonNull final CustomAutoCompleteTextView editLatitude,
      @NonNull final CustomAutoCompleteTextView editLongitude,
      @NonNull final CustomAutoCompleteTextView editQuery,
      @NonNull final AppCompatImageView clearLatitude,
      @NonNull final AppCompatImageView clearLongitude,
      @NonNull final AppCompatImageView clearQuery, @NonNull final CustomMapView mapView) {
    this.rootView = rootView;
    this.latitudeInput = editLatitude;
    this.longitudeInput = editLongitude;
    this.queryInput = editQuery;
    this.clearLatitude = clearLatitude;
    this.clearLongitude = clearLongitude;
    this.clearQuery = clearQuery;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateLocationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is always false at inflation, so a given parent only supplies the root's layout
    // parameters. The root is added to the parent only by the addView below.
    final View root = inflater.inflate(R.layout.fragment_create_location, parent, false);
    // A true flag with a null parent throws NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateLocationBinding bind(@NonNull final View rootView) {
    int id;
    // On any null lookup, control breaks out of this block with id still holding the failed
    // lookup's id, and later views are not searched. For example, a layout lacking iv_clear2
    // reports that id even if map_view_location is missing too.
    missingId: {
      id = R.id.et_latitude_location;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // A found view of another class fails at the cast with ClassCastException instead.
      final CustomAutoCompleteTextView editLatitude = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (editLatitude == null) {
        break missingId;
      }

      id = R.id.et_longitude_location;
      final CustomAutoCompleteTextView editLongitude = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (editLongitude == null) {
        break missingId;
      }

      id = R.id.et_query_location;
      final CustomAutoCompleteTextView editQuery = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (editQuery == null) {
        break missingId;
      }

      id = R.id.iv_clear1;
      final AppCompatImageView clearLatitude = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearLatitude == null) {
        break missingId;
      }

      id = R.id.iv_clear2;
      final AppCompatImageView clearLongitude = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearLongitude == null) {
        break missingId;
      }

      id = R.id.iv_clear3;
      final AppCompatImageView clearQuery = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearQuery == null) {
        break missingId;
      }

      id = R.id.map_view_location;
      final CustomMapView mapView = (CustomMapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new CreateLocationBinding((ScrollView) rootView, editLatitude, editLongitude,
          editQuery, clearLatitude, clearLongitude, clearQuery, mapView);
    }
    // The id is resolved to its resource name only on this failure path.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
