/*
 * Looks up every view of one favorites row by resource id and stores it in the holder's fields,
 * then clears those fields on unbind. Each lookup throws an exception naming the field if the row
 * layout lacks that id or the view has another type, so the layout must contain all eleven ids.
 * The binding keeps its target only until unbind, and a second unbind throws.
 */
package com.obralix.qrcode.ui.favorites.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obralix.qrcode.R;

public class FavoritesAdapter$FavoritesHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private FavoritesAdapter.FavoritesHolder target;

  public FavoritesAdapter$FavoritesHolder_ViewBinding(FavoritesAdapter.FavoritesHolder target,
      View source) {
    this.target = target;

    target.swipeLayoutFavorites = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeLayoutFavorites'", SwipeLayout.class);
    target.ivThumbnailFavorites = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail_item, "field 'ivThumbnailFavorites'", RoundedImageView.class);
    target.tvGroupFavorites = Utils.findRequiredViewAsType(source, R.id.tv_group_item, "field 'tvGroupFavorites'", TextView.class);
    target.tvDateTimeFavorites = Utils.findRequiredViewAsType(source, R.id.tv_date_time_item, "field 'tvDateTimeFavorites'", TextView.class);
    target.tvTitleItem = Utils.findRequiredViewAsType(source, R.id.tv_title_item, "field 'tvTitleItem'", TextView.class);
    target.ivFavorites = Utils.findRequiredViewAsType(source, R.id.iv_favorite_item, "field 'ivFavorites'", ImageView.class);
    target.ivDeleteFavorites = Utils.findRequiredViewAsType(source, R.id.iv_delete_item, "field 'ivDeleteFavorites'", ImageView.class);
    // The divider is fetched as a plain View, so only its presence is checked, not its type.
    target.viewLineFavorites = Utils.findRequiredView(source, R.id.view_line_item, "field 'viewLineFavorites'");
    target.llDetailsItem = Utils.findRequiredViewAsType(source, R.id.ll_details_item, "field 'llDetailsItem'", ViewGroup.class);
    target.viewGroupDetailsItem = Utils.findRequiredViewAsType(source, R.id.view_group_details_item, "field 'viewGroupDetailsItem'", ViewGroup.class);
    target.llContainerAds = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_item, "field 'llContainerAds'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FavoritesAdapter.FavoritesHolder target = this.target;
    // Unbind is one-shot: the first call clears the target, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so an exception while nulling them cannot leave the
    // binding able to run again.
    this.target = null;

    target.swipeLayoutFavorites = null;
    target.ivThumbnailFavorites = null;
    target.tvGroupFavorites = null;
    target.tvDateTimeFavorites = null;
    target.tvTitleItem = null;
    target.ivFavorites = null;
    target.ivDeleteFavorites = null;
    target.viewLineFavorites = null;
    target.llDetailsItem = null;
    target.viewGroupDetailsItem = null;
    target.llContainerAds = null;
  }
}
