/*
 * Binds the three views of the barcode scanner layout to typed public fields, so callers do not
 * have to look each one up. bind searches under the given root for the surface, the status text
 * and the viewfinder, in that order, and throws on the first one it cannot find. inflate adds the
 * layout into a required parent and then binds against that parent, so the parent itself becomes
 * the binding's root.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

public final class ZxingBarcodeScannerBinding implements ViewBinding {
  private final View rootView;

  public final BarcodeView zxingBarcodeSurface;

  public final TextView zxingStatusView;

  public final ViewfinderView zxingViewfinderView;

  private ZxingBarcodeScannerBinding(View rootView, BarcodeView zxingBarcodeSurface,
      TextView zxingStatusView, ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ZxingBarcodeScannerBinding bind(View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path; id always holds the
    // last id tried, so the message names exactly the view that was missing.
    missingId: {
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView zxingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (zxingStatusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new ZxingBarcodeScannerBinding(rootView, zxingBarcodeSurface, zxingStatusView,
          zxingViewfinderView);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ZxingBarcodeScannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added into parent instead of being returned as a separate root, which
    // is why bind is given parent.
    inflater.inflate(R.layout.zxing_barcode_scanner, parent);
    return bind(parent);
  }

}
