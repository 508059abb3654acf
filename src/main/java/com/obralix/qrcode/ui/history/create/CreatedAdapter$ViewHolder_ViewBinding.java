/*
 * Looks up the six views of one created-code row by id, checked for type, and stores them in the
 * holder. Unbind nulls them and throws if it is called a second time. A missing id or wrong view
 * type throws an exception naming the field, so the row layout must contain every id.
 */
package com.obralix.qrcode.ui.history.create;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obralix.qrcode.R;

public class CreatedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreatedAdapter.ViewHolder target;

  public CreatedAdapter$ViewHolder_ViewBinding(CreatedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeLayout'", SwipeLayout.class);
    target.ivThumbnailItem = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_item, "field 'ivThumbnailItem'", RoundedImageView.class);
    target.tvTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_title_item, "field 'tvTitleItem'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time_item, "field 'tvDateTime'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_item, "field 'ivDelete'", ImageView.class);
    target.llDetailsItem = Utils.findRequiredViewAsType(source, R.id.ll_details_item, "field 'llDetailsItem'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CreatedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that only the first unbind succeeds.
    this.target = null;

    target.swipeLayout = null;
    target.ivThumbnailItem = null;
    target.tvTitleItem = null;
    target.tvDateTime = null;
    target.ivDelete = null;
    target.llDetailsItem = null;
  }
}
