/*
 * Binds the capture layout's one required child, a decorated barcode view, to a typed field. bind
 * throws with the view's resource name if that child is absent, and inflate adds the layout into a
 * required parent and binds against that parent.
 */
package com.google.zxing.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ZxingCaptureBinding implements ViewBinding {
  private final View rootView;

  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ZxingCaptureBinding(View rootView, DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ZxingCaptureBinding bind(View rootView) {
    int id;
    // There is only one lookup, but the labeled block keeps the shared missing-id path; the throw
    // is reached only when the lookup returns null.
    missingId: {
      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      return new ZxingCaptureBinding(rootView, zxingBarcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ZxingCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent makes parent, not the inflated layout, the root that bind receives.
    inflater.inflate(R.layout.zxing_capture, parent);
    return bind(parent);
  }

}
