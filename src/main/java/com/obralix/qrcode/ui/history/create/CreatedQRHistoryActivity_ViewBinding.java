/*
 * Binds the history screen: it finds the list, the empty view and the ad container by id, and
 * wires the back and delete-all buttons to onBack and onDelete. The click listeners are debounced,
 * so rapid repeated taps across views fire only once. Unbind nulls the fields, removes both click
 * listeners and drops the button references. A second unbind throws.
 */
package com.obralix.qrcode.ui.history.create;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class CreatedQRHistoryActivity_ViewBinding implements Unbinder {
  private CreatedQRHistoryActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewBack;

  private View viewDelete;

  public CreatedQRHistoryActivity_ViewBinding(final CreatedQRHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.rvCreatedQRCode = Utils.findRequiredViewAsType(source, R.id.rv_created_qr_code, "field 'rvCreatedQRCode'", RecyclerView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmptyView'", RelativeLayout.class);
    target.frContainerAds = Utils.findRequiredViewAsType(source, R.id.fr_container_ads, "field 'frContainerAds'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBack = view;
    // Any missing button id throws here, naming the method it was meant to trigger.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_created_qr, "method 'onDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete();
      }
    });
  }

  @Override
  public void unbind() {
    CreatedQRHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that only one unbind can succeed.
    this.target = null;

    target.rvCreatedQRCode = null;
    target.rlEmptyView = null;
    target.frContainerAds = null;

    // Listeners are removed so the views no longer point at the destroyed activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
