package com.obralix.qrcode.ui.dialogs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.qrcode.R;

import java.util.List;

/**
 * Single-choice list of strings, each row with a radio button. selectedIndex is the row drawn as
 * checked.
 */
public class RadioSelectAdapter extends RecyclerView.Adapter {
    private List<String> items;
    private int selectedIndex;
    private MaterialDialog dialog;
    private MaterialDialog.g listener;
    private Context context;

    public RadioSelectAdapter(Context context, List<String> items, int selectedIndex, MaterialDialog.g listener) {
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        this.items = items;
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RadioSelectViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_raido_select, parent, false);
        return new RadioSelectViewHolder(view);
    }

    public void bindItem(final RadioSelectViewHolder radioSelectViewHolder, final int position) {
        radioSelectViewHolder.tvText.setText(items.get(position));
        // Detach the old listener first. Otherwise setChecked on a recycled holder would fire
        // onRadioChecked for the position it showed before.
        radioSelectViewHolder.cbSelect.setOnCheckedChangeListener(null);
        radioSelectViewHolder.cbSelect.setChecked(position == selectedIndex);
        // The position is captured at bind time, so the handlers act on the row as last bound.
        radioSelectViewHolder.itemView.setOnClickListener(view -> onItemClicked(position, radioSelectViewHolder, view));
        radioSelectViewHolder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> onRadioChecked(position, buttonView, isChecked));
    }

    private void onItemClicked(int position, RadioSelectViewHolder radioSelectViewHolder, View view) {
        if (dialog != null) {
            if (listener != null) {
                listener.onSelection(dialog, null, position, items.get(position));
            }
            dialog.dismiss();
        } else {
            // Toggling the radio fires the checked-change listener set in bindItem, which does the
            // actual selection.
            radioSelectViewHolder.cbSelect.setChecked(!radioSelectViewHolder.cbSelect.isChecked());
        }
    }

    /**
     * isChecked is not read, so any change, including unchecking, makes this position the
     * selection.
     */
    private void onRadioChecked(int position, CompoundButton buttonView, boolean isChecked) {
        if (dialog != null) {
            if (listener != null) {
                listener.onSelection(dialog, null, position, items.get(position));
            }
            dialog.dismiss();
        } else {
            int oldIndex = selectedIndex;
            selectedIndex = position;
            // Refresh both the old and the new row so the old radio is unchecked on rebind. If
            // they are equal, the same row is refreshed twice.
            notifyItemChanged(oldIndex);
            notifyItemChanged(selectedIndex);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates RadioSelectViewHolder.
        RadioSelectViewHolder radioSelectViewHolder = (RadioSelectViewHolder) viewHolder;
        bindItem(radioSelectViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RadioSelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_text)
        TextView tvText;

        @BindView(R.id.radio_button)
        RadioButton cbSelect;

        /**
         * The item layout must contain tv_text and radio_button, or binding fails.
         */
        RadioSelectViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
