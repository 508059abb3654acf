/*
 * Connects ScanFragment's bound fields and click handlers to an inflated view tree, then
 * disconnects them in unbind. The constructor looks up each required id, assigns the matching
 * field, and keeps each clickable view so unbind can remove its listener. Clicks go through
 * DebouncingOnClickListener before reaching the fragment method. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.obralix.qrcode.ui.scan;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obralix.qrcode.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewSwitchCamera;

  private View viewSettings;

  private View viewFlashLight;

  private View viewScanGallery;

  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method so that Butterknife's error, raised when
    // the id is missing, says which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'switchCamera'");
    target.btnSwitchCamera = view;
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    target.ivFlashLight = Utils.findRequiredViewAsType(source, R.id.iv_flash_light, "field 'ivFlashLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onOpenSettings'");
    // The same view serves as the field, cast to AppCompatImageView, and as the target for the
    // settings click.
    target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", AppCompatImageView.class);
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSettings();
      }
    });
    target.frQRDetails = Utils.findRequiredViewAsType(source, R.id.fr_qr_details, "field 'frQRDetails'", FrameLayout.class);
    target.imgBorderFramingRect = Utils.findRequiredViewAsType(source, R.id.img_border_framing_rect, "field 'imgBorderFramingRect'", ImageView.class);
    target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner_view, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
    // The flash button has only a click handler and no field; ivFlashLight is a separate icon
    // view.
    view = Utils.findRequiredView(source, R.id.btn_on_off_flash_light, "method 'onOffFlashlight'");
    viewFlashLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffFlashlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_gallery, "method 'scanQRCodeGallery'");
    viewScanGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQRCodeGallery();
      }
    });
  }

  @Override
  public void unbind() {
    ScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the guard above.
    this.target = null;

    target.btnSwitchCamera = null;
    target.ivFlashLight = null;
    target.ivSettings = null;
    target.frQRDetails = null;
    target.imgBorderFramingRect = null;
    target.barcodeScannerView = null;

    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewFlashLight.setOnClickListener(null);
    viewFlashLight = null;
    viewScanGallery.setOnClickListener(null);
    viewScanGallery = null;
  }
}
