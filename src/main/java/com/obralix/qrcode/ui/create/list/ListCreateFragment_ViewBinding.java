/*
 * Connects ListCreateFragment's annotated fields and click handlers to views in the inflated
 * layout, and undoes this on unbind. The constructor looks up each required view by id and fails
 * at once if one is missing or has the wrong type. It keeps the two clickable views so their
 * listeners can be removed later.
 */
package com.obralix.qrcode.ui.create.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class ListCreateFragment_ViewBinding implements Unbinder {
  private ListCreateFragment target;

  private View viewContainerCreateList;

  private View viewOpenCreatedQRHistory;

  public ListCreateFragment_ViewBinding(final ListCreateFragment target, View source) {
    this.target = target;

    View view;
    target.rvListCreate = Utils.findRequiredViewAsType(source, R.id.rv_create_list, "field 'rvListCreate'", RecyclerView.class);
    target.frCreateDetails = Utils.findRequiredViewAsType(source, R.id.fr_create_details, "field 'frCreateDetails'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fr_container_create_list, "method 'templeClick'");
    viewContainerCreateList = view;
    // Both listeners ignore a click that follows another too closely, so a quick double tap does
    // not open the history screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.templeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_created_qr_history, "method 'openCreatedQRHistory'");
    viewOpenCreatedQRHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCreatedQRHistory();
      }
    });
  }

  @Override
  public void unbind() {
    ListCreateFragment target = this.target;
    // A second unbind throws. Nulling the fields stops the fragment from holding on to destroyed
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListCreate = null;
    target.frCreateDetails = null;

    viewContainerCreateList.setOnClickListener(null);
    viewContainerCreateList = null;
    viewOpenCreatedQRHistory.setOnClickListener(null);
    viewOpenCreatedQRHistory = null;
  }
}
