/*
 * Shows the user's created QR codes in a RecyclerView of swipeable rows with a title, a date and
 * time, and a type icon. A row tap asks the listener to share the code. The delete icon opens a
 * confirmation dialog whose positive button asks the listener to delete the code. The adapter
 * never edits the shared list itself; it only reads it by position. Both click paths call the
 * listener without a null check, so it must be non-null.
 */
package com.obralix.qrcode.ui.history.create;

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
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.data.models.CreatedQRCode;

import java.util.List;

public class CreatedAdapter extends RecyclerSwipeAdapter<CreatedAdapter.ViewHolder> {

    private Context context;
    /**
     * Same list instance the creator holds; its contents are refilled from outside and then
     * announced with notifyDataSetChanged.
     */
    private List<CreatedQRCode> items;
    private CreatedQRCallback listener;

    CreatedAdapter(Context context, List<CreatedQRCode> items, CreatedQRCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_created_qr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CreatedQRCode entity = items.get(position);
        holder.tvTitleItem.setText(entity.getTitle());
        holder.tvDateTime.setText(AppUtils.formatDateTime(context, entity.getCreated()));
        holder.ivThumbnailItem.setImageResource(QRCodeDecoder.getInstance().getRowIcon(entity.getType()));

        // The position is captured at bind time and used later by the dialog to pick the item to
        // delete.
        holder.ivDelete.setOnClickListener(v -> onDeleteClick(position, holder, v));
        holder.llDetailsItem.setOnClickListener(v -> onDetailsClick(entity, v));
        // Registers the row with the swipe manager so its open state follows the position.
        mItemManger.bindView(holder.itemView, position);
    }

    private void onDeleteClick(int position, ViewHolder holder, View v) {
        showDeleteDialog(position, holder.swipeLayout);
    }

    private void onDetailsClick(CreatedQRCode entity, View v) {
        listener.shareCreatedQRCode(entity);
    }

    private void showDeleteDialog(int position, SwipeLayout swipeLayout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.lbl_delete_qr_code);
        builder.setMessage(R.string.lbl_question_qr_code);
        builder.setPositiveButton(R.string.lbl_delete,
                (dialog, which) -> deleteAfterConfirm(position, swipeLayout, dialog, which));
        // onCancelClick does nothing, so Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.lbl_cancel, CreatedAdapter::onCancelClick);
        builder.show();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
    }

    /**
     * Hands the item at the captured position to the listener, then closes every swipe row.
     * Removing the item from the list and refreshing it is left to the listener.
     */
    private void deleteAfterConfirm(int position, SwipeLayout swipeLayout, DialogInterface dialog, int which) {
        listener.deleteCreatedQRCode(items.get(position));
        mItemManger.removeShownLayouts(swipeLayout);
        mItemManger.closeAllItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // All rows share one swipe container id, which the row layout must define.
        return R.id.swipe_item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipe_item)
        SwipeLayout swipeLayout;
        @BindView(R.id.iv_thumbnail_item)
        RoundedImageView ivThumbnailItem;
        @BindView(R.id.tv_title_item)
        TextView tvTitleItem;
        @BindView(R.id.tv_date_time_item)
        TextView tvDateTime;
        @BindView(R.id.iv_delete_item)
        ImageView ivDelete;
        @BindView(R.id.ll_details_item)
        ViewGroup llDetailsItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
