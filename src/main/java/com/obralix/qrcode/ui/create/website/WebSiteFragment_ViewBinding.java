/*
 * Binds WebSiteFragment's URL field, save icon and back area from the inflated layout, and routes
 * clicks on the icon and the back area to createQREncodeWeb and backWebsiteCreate. unbind clears
 * the fields and listeners and may run only once.
 */
package com.obralix.qrcode.ui.create.website;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class WebSiteFragment_ViewBinding implements Unbinder {
  private WebSiteFragment target;

  private View viewIvSaveQrCode;

  private View viewViewBackCreate;

  public WebSiteFragment_ViewBinding(final WebSiteFragment target, View source) {
    this.target = target;

    View view;
    // The URL field has no listener, so only the field is set and no view reference is kept for
    // unbind.
    target.etInputUrl = Utils.findRequiredViewAsType(source, R.id.et_input_url, "field 'etInputUrl'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQrUrl' and method 'createQREncodeWeb'");
    target.ivSaveQrUrl = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQrUrl'", ImageView.class);
    viewIvSaveQrCode = view;
    // DebouncingOnClickListener suppresses a click that comes right after another one, so a quick
    // repeat tap does not encode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQREncodeWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back_create, "field 'viewBackCreate' and method 'backWebsiteCreate'");
    target.viewBackCreate = Utils.castView(view, R.id.view_back_create, "field 'viewBackCreate'", ViewGroup.class);
    viewViewBackCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backWebsiteCreate();
      }
    });
  }

  @Override
  public void unbind() {
    WebSiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw; the listeners hold the constructor's
    // target, so they are removed separately below.
    this.target = null;

    target.etInputUrl = null;
    target.ivSaveQrUrl = null;
    target.viewBackCreate = null;

    viewIvSaveQrCode.setOnClickListener(null);
    viewIvSaveQrCode = null;
    viewViewBackCreate.setOnClickListener(null);
    viewViewBackCreate = null;
  }
}
