/*
 * Displays ListCreateItem rows in a RecyclerView and passes taps to a CreateListListener.
 * onCreateViewHolder and onBindViewHolder hand off to inflateHolder and bindHolder, which inflate
 * item_create_list and fill in the icon and title of the item at the given position. A tap reports
 * the item's title, not its position, so the listener must recognise rows by their text.
 */
package com.obralix.qrcode.ui.create.list.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obralix.qrcode.R;
import com.obralix.qrcode.ui.create.list.CreateListListener;
import com.obralix.qrcode.ui.create.list.data.ListCreateItem;

import java.util.List;

public class ListCreateAdapter extends RecyclerView.Adapter {

    private List<ListCreateItem> items;
    private CreateListListener listener;

    /**
     * Keeps the caller's list itself, so the item count and contents follow that list.
     */
    public ListCreateAdapter(List<ListCreateItem> items, CreateListListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because inflateHolder is the only source of holders, whatever the
        // viewType.
        bindHolder((ListCreateHolder) holder, position);
    }

    public ListCreateHolder inflateHolder(ViewGroup parent, int viewType) {
        return new ListCreateHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_list, parent, false));
    }

    public void bindHolder(ListCreateHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ListCreateItem item = items.get(position);
        holder.ivCreate.setImageResource(item.iconRes);
        holder.tvTitleCreate.setText(item.title);
        // Listeners are set on every bind because a recycled holder must now report its new item.
        // That item is captured here rather than looked up by position later.
        holder.viewGroupItemCreate.setOnClickListener(view -> onItemClick(item, view));
        holder.viewGroupItemCreate.setOnTouchListener(ListCreateAdapter::onTouch);
    }

    private void onItemClick(ListCreateItem item, View v) {
        listener.onCreateItemSelected(item.title);
    }

    /**
     * Returning false leaves the touch unconsumed, so the view's normal press handling and click
     * listener still run.
     */
    private static boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ListCreateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_create)
        RoundedImageView ivCreate;
        @BindView(R.id.tv_title_item_create)
        TextView tvTitleCreate;
        @BindView(R.id.view_group_item_create)
        ViewGroup viewGroupItemCreate;

        ListCreateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
