/*
 * Shows a list of favorite QR entities in a RecyclerView of swipeable rows. Each row has a title,
 * a date and time, a type icon, and a group header that is grouped either by type or by creation
 * date, depending on groupByDate. The list is shared by reference with the caller. Un-favoriting
 * removes the entry from it directly, while a confirmed delete only tells the listener. The
 * inherited mItemManger tracks which swipe layouts are open and is closed after regrouping or
 * removal. Headers compare each row with the row above, so each group gets a single header only
 * when the list is sorted by the grouping key.
 */
package com.obralix.qrcode.ui.favorites.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obralix.qrcode.R;
import com.obralix.qrcode.decoder.QRCodeDecoder;
import com.obralix.qrcode.ui.favorites.FavoriteActions;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;

import java.util.List;

public class FavoritesAdapter extends RecyclerSwipeAdapter<FavoritesAdapter.FavoritesHolder> {

    private Context context;
    /**
     * Same list object the caller passed in; removeFavorite edits it in place, so the caller sees
     * the removal too.
     */
    private List<QRCodeEntity> items;
    /**
     * May be null; every call through it is guarded.
     */
    private FavoriteActions listener;

    /**
     * True groups headers by formatted creation date, false by entity type.
     */
    private boolean groupByDate;

    public FavoritesAdapter(Context context, List<QRCodeEntity> items, FavoriteActions listener,
            boolean groupByDate) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.groupByDate = groupByDate;
    }

    public void setGroupByDate(boolean groupByDate) {
        this.groupByDate = groupByDate;
        // Open swipe rows are closed before the full rebind, so no row keeps a stale open state
        // after the headers move.
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    @Override
    public FavoritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_qr_code_favorites_list, parent, false);
        return new FavoritesHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoritesHolder holder, final int position) {
        final QRCodeEntity entity = items.get(position);

        // Holders are recycled, so header, divider and ad container are reset on every bind; the
        // ad container is never shown by this adapter.
        holder.tvGroupFavorites.setVisibility(View.GONE);
        holder.viewLineFavorites.setVisibility(View.GONE);
        holder.llContainerAds.setVisibility(View.GONE);
        holder.tvTitleItem.setText(QRCodeDecoder.getInstance().getDisplayText(entity));
        holder.tvDateTimeFavorites.setText(AppUtils.formatDateTime(context, entity.getCreated()));
        holder.ivThumbnailFavorites.setImageResource(
                QRCodeDecoder.getInstance().getRowIcon(entity.getType()));

        if (groupByDate) {
            updateDateHeader(holder, entity, position);
        } else {
            updateTypeHeader(holder, entity, position);
        }
        // Every row here is a favorite, so the filled icon is always used.
        holder.ivFavorites.setImageResource(R.drawable.ico_row_fav);

        // The lambdas capture the bind-time position; rows after a removal must be rebound for
        // these captures to match their new index.
        holder.ivFavorites.setOnClickListener(v -> removeFavorite(position, holder, entity, v));
        holder.ivDeleteFavorites.setOnClickListener(v -> onDeleteClick(position, holder, v));
        holder.llDetailsItem.setOnClickListener(v -> onDetailsClick(entity, v));
        // Registers the row with the swipe manager so its open or closed state follows the adapter
        // position.
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * Removes the row locally first, then tells the listener to unset the favorite flag by id. The
     * row leaves the screen even when the listener is null.
     */
    private void removeFavorite(int position, FavoritesHolder holder, QRCodeEntity entity,
            View v) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows that shifted up so their click lambdas capture their new positions. For
        // example, after removing index 2 from 5 items, the rebind starts at 2 with a count of 4.
        notifyItemRangeChanged(position, items.size());
        // Drops the removed row's swipe layout from the manager's set of shown layouts before all
        // rows are closed.
        mItemManger.removeShownLayouts(holder.swipeLayoutFavorites);
        mItemManger.closeAllItems();
        if (listener != null) {
            listener.setFavorite(entity.getId(), false);
        }
    }

    private void onDeleteClick(int position, FavoritesHolder holder, View v) {
        showDeleteDialog(position, holder.swipeLayoutFavorites);
    }

    private void onDetailsClick(QRCodeEntity entity, View v) {
        if (listener != null) {
            listener.showDetails(entity);
        }
    }

    // Shows a header only on the first item of each type group.
    private void updateTypeHeader(FavoritesHolder holder, QRCodeEntity entity, int position) {
        boolean showHeader = true;
        if (position != 0) {
            QRCodeEntity preview = items.get(position - 1);
            // For example, types A, A, B give headers at positions 0 and 2 only.
            if (entity.getType().equals(preview.getType())) {
                showHeader = false;
            }
        }

        if (showHeader) {
            holder.tvGroupFavorites.setVisibility(View.VISIBLE);
            holder.viewLineFavorites.setVisibility(View.VISIBLE);
            holder.tvGroupFavorites.setText(
                    QRCodeDecoder.getInstance().getTypeLabel(context, items.get(position).getType()));
        } else {
            holder.tvGroupFavorites.setVisibility(View.GONE);
            holder.viewLineFavorites.setVisibility(View.GONE);
        }
    }

    // Shows a header only on the first item of each creation date.
    private void updateDateHeader(FavoritesHolder holder, QRCodeEntity entity, int position) {
        // The formatted day string is both the comparison key and the header text, so two times on
        // the same formatted day share one header.
        String createdDate = AppUtils.formatDate(context, entity.getCreated());

        boolean showHeader = true;
        if (position != 0) {
            QRCodeEntity preview = items.get(position - 1);
            // The current date is formatted again rather than reusing createdDate; the result is
            // the same string.
            if (AppUtils.formatDate(context, entity.getCreated()).equals(
                    AppUtils.formatDate(context, preview.getCreated()))) {
                showHeader = false;
            }
        }

        if (showHeader) {
            holder.tvGroupFavorites.setVisibility(View.VISIBLE);
            holder.viewLineFavorites.setVisibility(View.VISIBLE);
            holder.tvGroupFavorites.setText(createdDate);
        } else {
            holder.tvGroupFavorites.setVisibility(View.GONE);
            holder.viewLineFavorites.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel passes a null listener, so it only dismisses the dialog.
     */
    private void showDeleteDialog(int position, SwipeLayout swipeLayout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.lbl_delete_qr_code);
        builder.setMessage(R.string.lbl_question_qr_code);
        builder.setPositiveButton(R.string.lbl_delete,
                (dialog, which) -> deleteAfterConfirm(position, swipeLayout, dialog, which));
        builder.setNegativeButton(R.string.lbl_cancel, null);
        builder.show();
    }

    /**
     * Only notifies the listener and closes swipe rows. The item stays in items and nothing is
     * notified here, so the listener's side must refresh the list. The position is the one
     * captured at bind time.
     */
    private void deleteAfterConfirm(int position, SwipeLayout swipeLayout, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.deleteEntity(items.get(position));
        }
        mItemManger.removeShownLayouts(swipeLayout);
        mItemManger.closeAllItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe container id, which must exist in the row layout.
        return R.id.swipe_item;
    }

    static class FavoritesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipe_item)
        SwipeLayout swipeLayoutFavorites;
        @BindView(R.id.iv_thumbnail_item)
        RoundedImageView ivThumbnailFavorites;
        @BindView(R.id.tv_group_item)
        TextView tvGroupFavorites;
        @BindView(R.id.tv_date_time_item)
        TextView tvDateTimeFavorites;
        @BindView(R.id.tv_title_item)
        TextView tvTitleItem;
        @BindView(R.id.iv_favorite_item)
        ImageView ivFavorites;
        @BindView(R.id.iv_delete_item)
        ImageView ivDeleteFavorites;
        @BindView(R.id.view_line_item)
        View viewLineFavorites;
        @BindView(R.id.ll_details_item)
        ViewGroup llDetailsItem;
        @BindView(R.id.view_group_details_item)
        ViewGroup viewGroupDetailsItem;
        @BindView(R.id.ll_ads_container_item)
        ViewGroup llContainerAds;


        FavoritesHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class, which throws if
            // any id is missing from the row.
            ButterKnife.bind(this, itemView);
        }
    }
}
