/*
 * Binds a list of QRCodeEntity rows into swipeable RecyclerView items. A group header is drawn
 * above the first row of each run that shares a type or, when grouping by date, a formatted
 * creation date. Clicks go to a HistoryActionListener: delete asks for confirmation first, the
 * favorite icon flips through setFavorite, and a row tap either opens details or, in selection
 * mode, toggles the row's id in selectedIds. The entity list is held by reference, so the caller
 * must change that list and then notify the adapter. Headers only compare neighbouring rows, so
 * the list must already be ordered by the active grouping, or a group's header repeats once per
 * run.
 */
package com.obralix.qrcode.ui.history.scan;

import android.app.AlertDialog;
import android.content.Context;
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
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.decoder.QRCodeDecoder;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerSwipeAdapter {
    private Context context;
    /**
     * Picks the header rule in bindHolder: true compares formatted creation dates, false compares
     * types.
     */
    private boolean groupByDate;
    private List<QRCodeEntity> entities;
    private HistoryActionListener listener;
    private boolean selectionMode = false;
    /**
     * Ids of ticked rows, stored as String.valueOf(entity.getId()). Rows are added only through
     * toggleSelection, and the set is emptied whenever selection mode is switched off.
     */
    private List<String> selectedIds = new ArrayList<>();

    HistoryAdapter(Context context, List<QRCodeEntity> entities, boolean groupByDate, HistoryActionListener listener) {
        this.context = context;
        this.entities = entities;
        this.groupByDate = groupByDate;
        this.listener = listener;
    }

    /**
     * Switching off clears every selected id, while switching on keeps any existing ones. Either
     * way all rows are rebound so the tick marks match.
     */
    void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!this.selectionMode)
            selectedIds.clear();
        notifyDataSetChanged();
    }

    void setGroupByDate(boolean groupByDate) {
        this.groupByDate = groupByDate;
        // Any open swipe is closed before the rebind, since the header layout changes with the
        // grouping rule.
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(((HistoryHolder) holder), position);
    }

    public HistoryHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_qr_code_list, parent, false);
        return new HistoryHolder(view);
    }

    public void bindHolder(final HistoryHolder holder, final int pos) {

        QRCodeEntity entity = entities.get(pos);

        // Recycled holders keep the visibility left by their previous row, so header, divider, ad
        // container and tick are reset to GONE first. The header helpers and the selection check
        // then turn on only what this row needs.
        holder.tvGroupHistory.setVisibility(View.GONE);
        holder.viewLineHistory.setVisibility(View.GONE);
        holder.llContainerAds.setVisibility(View.GONE);

        holder.ivItemSelected.setVisibility(View.GONE);

        holder.tvTitleItem.setText(QRCodeDecoder.getInstance().getDisplayText(entities.get(pos)));
        holder.tvDateTimeHistory.setText(AppUtils.formatDateTime(context, entities.get(pos).getCreated()));

        holder.ivThumbnailItemHistory.setImageResource(QRCodeDecoder.getInstance().getRowIcon(entities.get(pos).getType()));

        // The tick compares string ids, e.g. an entity with id 42 is shown as ticked when
        // selectedIds holds "42".
        if (selectionMode && selectedIds.contains(String.valueOf(entity.getId()))) {
            holder.ivItemSelected.setVisibility(View.VISIBLE);
        }

        if (groupByDate)
            bindDateHeader(holder, entity, pos);
        else
            bindTypeHeader(holder, entity, pos);

        if (entity.isFavorite()) {
            holder.ivFavoriteHistory.setImageResource(R.drawable.ico_row_fav);
        } else holder.ivFavoriteHistory.setImageResource(R.drawable.tab_fav);

        // The listeners capture this bind's pos and entity. They are replaced on every bind, so a
        // recycled holder never keeps an earlier row's handler.
        holder.ivDeleteHistory.setOnClickListener(v -> onDeleteClicked(pos, holder, v));
        holder.ivFavoriteHistory.setOnClickListener(v -> onFavoriteClicked(entity, holder, v));
        holder.llDetailsItem.setOnClickListener(v -> onItemClicked(entity, v));

        // Hands the item view and its position to mItemManger so the row's swipe state follows
        // this position.
        mItemManger.bindView(holder.itemView, pos);
    }

    private void onDeleteClicked(int pos, HistoryHolder holder, View v) {
        confirmDelete(pos, holder.swipeLayoutHistory);
    }

    /**
     * The new value is the opposite of the entity's current flag. The icon is set on this holder
     * directly, because this method does not change the entity object, and its flag changes only
     * through the listener.
     */
    private void onFavoriteClicked(QRCodeEntity entity, HistoryHolder holder, View v) {
        boolean isSetFavorite = !entity.isFavorite();
        if (listener != null)
            listener.setFavorite(entity.getId(), isSetFavorite);
        notifyDataSetChanged();
        if (isSetFavorite) {
            holder.ivFavoriteHistory.setImageResource(R.drawable.ico_row_fav);
        } else holder.ivFavoriteHistory.setImageResource(R.drawable.tab_fav);
    }

    private void onItemClicked(QRCodeEntity entity, View v) {
        // With no listener set, a tap does nothing, even in selection mode.
        if (listener != null) {
            if (selectionMode) {
                toggleSelection(entity);
            } else {
                listener.showDetails(entity);
            }
        }
    }

    /**
     * A present id is removed and an absent one added, so tapping a row twice leaves the selection
     * as it was.
     */
    private void toggleSelection(QRCodeEntity entity) {
        if (selectedIds.contains(String.valueOf(entity.getId()))) {
            selectedIds.remove(String.valueOf(entity.getId()));
        } else selectedIds.add(String.valueOf(entity.getId()));
        notifyDataSetChanged();
    }

    /**
     * Walks entities in list order and keeps those whose id string is selected, so selected ids
     * whose rows are no longer in the list are left out. Returns a new empty list when nothing is
     * selected.
     */
    List<QRCodeEntity> getSelectedEntities() {
        if (!selectedIds.isEmpty()) {
            List<QRCodeEntity> selectedEntities = new ArrayList<>();
            for (QRCodeEntity item : entities) {
                if (selectedIds.contains(String.valueOf(item.getId())))
                    selectedEntities.add(item);
            }

            return selectedEntities;
        }
        return new ArrayList<>();
    }


    /**
     * A header is shown for position 0, or when the type differs from the previous row's type. For
     * example, types A, A, B give headers at positions 0 and 2 only.
     */
    private void bindTypeHeader(final HistoryHolder holder, QRCodeEntity entity, final int pos) {
        boolean showGroupHeader = true;
        if (pos != 0) {
            QRCodeEntity preItem = entities.get(pos - 1);
            if (entity.getType().equals(preItem.getType())) showGroupHeader = false;
        }

        if (showGroupHeader) {
            holder.tvGroupHistory.setVisibility(View.VISIBLE);
            holder.viewLineHistory.setVisibility(View.VISIBLE);
            holder.tvGroupHistory.setText(QRCodeDecoder.getInstance().getTypeLabel(context, entities.get(pos).getType()));
        } else {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.viewLineHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same rule on strings from AppUtils.formatDate: rows whose formatted dates are equal
     * share one header, whatever their exact creation times.
     */
    private void bindDateHeader(final HistoryHolder holder, QRCodeEntity entity, final int pos) {
        String dateHeader = AppUtils.formatDate(context, entity.getCreated());
        boolean showGroupHeader = true;
        if (pos != 0) {
            QRCodeEntity preItem = entities.get(pos - 1);
            String preItemDate = AppUtils.formatDate(context, preItem.getCreated());
            if (AppUtils.formatDate(context, entity.getCreated()).equals(preItemDate)) {
                showGroupHeader = false;
            }
        }

        if (showGroupHeader) {
            holder.tvGroupHistory.setVisibility(View.VISIBLE);
            holder.viewLineHistory.setVisibility(View.VISIBLE);
            holder.tvGroupHistory.setText(dateHeader);
        } else {
            holder.tvGroupHistory.setVisibility(View.GONE);
            holder.viewLineHistory.setVisibility(View.GONE);
        }
    }

    /**
     * pos is the position captured at bind time, and the entity is looked up only when the user
     * confirms. After the listener is asked to delete, the swipe layout is handed to mItemManger
     * and every open swipe is closed. Cancel does nothing.
     */
    private void confirmDelete(final int pos, final SwipeLayout layout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.lbl_delete_qr_code);
        builder.setMessage(R.string.lbl_question_qr_code);
        builder.setPositiveButton(R.string.lbl_delete, (dialog, which) -> {
            if (listener != null)
                listener.deleteEntity(entities.get(pos));
            mItemManger.b(layout);
            mItemManger.closeAllItems();
        });
        builder.setNegativeButton(R.string.lbl_cancel, null);
        builder.show();
    }

    @Override
    public void closeAllItems() {
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Every row uses the same SwipeLayout id, the swipe_item view that HistoryHolder binds as
     * swipeLayoutHistory.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_item;
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_details_item)
        ViewGroup llDetailsItem;
        @BindView(R.id.ll_right_item)
        ViewGroup llRightItem;
        @BindView(R.id.ll_ads_container_item)
        ViewGroup llContainerAds;

        @BindView(R.id.swipe_item)
        SwipeLayout swipeLayoutHistory;
        @BindView(R.id.view_line_item)
        View viewLineHistory;
        @BindView(R.id.view_group_details_item)
        ViewGroup viewGroupDetailsItem;

        @BindView(R.id.iv_thumbnail_item)
        RoundedImageView ivThumbnailItemHistory;
        @BindView(R.id.iv_delete_item)
        ImageView ivDeleteHistory;
        @BindView(R.id.iv_favorite_item)
        ImageView ivFavoriteHistory;

        @BindView(R.id.iv_item_selected)
        View ivItemSelected;

        @BindView(R.id.tv_group_item)
        TextView tvGroupHistory;
        @BindView(R.id.tv_title_item)
        TextView tvTitleItem;
        @BindView(R.id.tv_date_time_item)
        TextView tvDateTimeHistory;

        HistoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
