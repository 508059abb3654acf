/*
 * Connects WiFiFragment's six view fields to its layout. Clicks on the save icon, the three
 * encryption labels and the back area go to the matching fragment methods. Every clicked view is
 * kept so that unbind can remove its listener; unbind also nulls the fields and throws if called
 * again.
 */
package com.obralix.qrcode.ui.create.wifi;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class WiFiFragment_ViewBinding implements Unbinder {
  private WiFiFragment target;

  /**
   * One reference for each view with a click listener, five in all, used only by unbind.
   */
  private View viewIvSaveQrCode;

  private View viewTvWifiFirst;

  private View viewTvWifiSecond;

  private View viewTvWifiThird;

  private View viewViewBackCreate;

  public WiFiFragment_ViewBinding(final WiFiFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivQREncodeWifi' and method 'createQREncodeWifi'");
    target.ivQREncodeWifi = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivQREncodeWifi'", ImageView.class);
    viewIvSaveQrCode = view;
    // DebouncingOnClickListener suppresses a click that comes right after another one, so a quick
    // repeat tap on save does not send a second encode request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQREncodeWifi();
      }
    });
    // Each label both fills a field and gets a listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_wifi_first, "field 'tvWifiFirst' and method 'chooseFirstWifi'");
    target.tvWifiFirst = Utils.castView(view, R.id.tv_wifi_first, "field 'tvWifiFirst'", TextView.class);
    viewTvWifiFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseFirstWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_second, "field 'tvWifiSecond' and method 'chooseSecondWifi'");
    target.tvWifiSecond = Utils.castView(view, R.id.tv_wifi_second, "field 'tvWifiSecond'", TextView.class);
    viewTvWifiSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseSecondWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_third, "field 'tvWifiThird' and method 'chooseThirdWifi'");
    target.tvWifiThird = Utils.castView(view, R.id.tv_wifi_third, "field 'tvWifiThird'", TextView.class);
    viewTvWifiThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseThirdWifi();
      }
    });
    // The two input fields have no listeners, so they use typed lookups and keep no view
    // reference.
    target.etSSIDWifi = Utils.findRequiredViewAsType(source, R.id.et_ssid_wifi, "field 'etSSIDWifi'", AutoCompleteTextView.class);
    target.etPasswordWifi = Utils.findRequiredViewAsType(source, R.id.et_password_wifi, "field 'etPasswordWifi'", AutoCompleteTextView.class);
    // The back area only gets a click handler, because WiFiFragment has no field for it; the
    // description therefore names just the method.
    view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backWifiCreate'");
    viewViewBackCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backWifiCreate();
      }
    });
  }

  @Override
  public void unbind() {
    WiFiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a later unbind throw.
    this.target = null;

    target.ivQREncodeWifi = null;
    target.tvWifiFirst = null;
    target.tvWifiSecond = null;
    target.tvWifiThird = null;
    target.etSSIDWifi = null;
    target.etPasswordWifi = null;

    // The listeners hold the constructor's target, not this.target, so they are removed to stop
    // clicks reaching the fragment after unbind.
    viewIvSaveQrCode.setOnClickListener(null);
    viewIvSaveQrCode = null;
    viewTvWifiFirst.setOnClickListener(null);
    viewTvWifiFirst = null;
    viewTvWifiSecond.setOnClickListener(null);
    viewTvWifiSecond = null;
    viewTvWifiThird.setOnClickListener(null);
    viewTvWifiThird = null;
    viewViewBackCreate.setOnClickListener(null);
    viewViewBackCreate = null;
  }
}
