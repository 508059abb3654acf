/*
 * Binds LocationFragment's fields and click handlers to an inflated layout: the constructor looks
 * up each view by id, assigns the fields and attaches debounced listeners for save and back.
 * unbind reverses this once, nulling the fields and detaching the listeners.
 */
package com.obralix.qrcode.ui.create.location;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;
import com.obralix.qrcode.ui.custom.CustomMapView;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  /**
   * Kept only so unbind can detach the save listener; backCreateView serves the same purpose for
   * back.
   */
  private View saveQrCodeView;

  private View backCreateView;

  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws, and the quoted string names the field in
    // that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.mapViewLocation = Utils.findRequiredViewAsType(source, R.id.map_view_location, "field 'mapViewLocation'", CustomMapView.class);
    target.etLatitude = Utils.findRequiredViewAsType(source, R.id.et_latitude_location, "field 'etLatitude'", AutoCompleteTextView.class);
    target.etLongitude = Utils.findRequiredViewAsType(source, R.id.et_longitude_location, "field 'etLongitude'", AutoCompleteTextView.class);
    target.etQueryLocation = Utils.findRequiredViewAsType(source, R.id.et_query_location, "field 'etQueryLocation'", AutoCompleteTextView.class);
    // One lookup serves both the ivSaveQREncode field and the save click, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQREncode' and method 'createQREncodeLocation'");
    target.ivSaveQREncode = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQREncode'", ImageView.class);
    saveQrCodeView = view;
    // The debouncing listener filters rapid repeat clicks before calling createQREncodeLocation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createQREncodeLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backLocationCreate'");
    backCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLocationCreate();
      }
    });
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mapViewLocation = null;
    target.etLatitude = null;
    target.etLongitude = null;
    target.etQueryLocation = null;
    target.ivSaveQREncode = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through their
    // callbacks.
    saveQrCodeView.setOnClickListener(null);
    saveQrCodeView = null;
    backCreateView.setOnClickListener(null);
    backCreateView = null;
  }
}
