/*
 * Fills a ListCreateHolder's three view fields from its row layout and clears them again on
 * unbind.
 */
package com.obralix.qrcode.ui.create.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obralix.qrcode.R;

public class ListCreateAdapter$ListCreateHolder_ViewBinding implements Unbinder {
  private ListCreateAdapter.ListCreateHolder target;

  public ListCreateAdapter$ListCreateHolder_ViewBinding(ListCreateAdapter.ListCreateHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view has another type, so
    // item_create_list must keep all three views.
    target.ivCreate = Utils.findRequiredViewAsType(source, R.id.iv_item_create, "field 'ivCreate'", RoundedImageView.class);
    target.tvTitleCreate = Utils.findRequiredViewAsType(source, R.id.tv_title_item_create, "field 'tvTitleCreate'", TextView.class);
    target.viewGroupItemCreate = Utils.findRequiredViewAsType(source, R.id.view_group_item_create, "field 'viewGroupItemCreate'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ListCreateAdapter.ListCreateHolder target = this.target;
    // A second unbind throws; nulling the fields lets a discarded holder let go of its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCreate = null;
    target.tvTitleCreate = null;
    target.viewGroupItemCreate = null;
  }
}
