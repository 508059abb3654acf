/*
 * Shows language names as single-choice radio rows and tracks the chosen index. Binding a row sets
 * its text and checked state, then wires a click on the row to toggle its radio button. Checking
 * the button moves selectedIndex and rebinds both the old and new rows, so only the chosen row
 * stays checked. Callers read the choice through getSelectedIndex.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import app.binding.ItemSettingsLanguageBinding;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    private List<String> items;
    private int selectedIndex;

    public LanguageAdapter(List<String> items, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.items = items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RadioSelectViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        return new RadioSelectViewHolder(ItemSettingsLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void bindItem(final RadioSelectViewHolder radioSelectViewHolder, final int position) {
        radioSelectViewHolder.tvText.setText(items.get(position));
        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener, which would otherwise move the selection during the rebind.
        radioSelectViewHolder.cbSelect.setOnCheckedChangeListener(null);
        radioSelectViewHolder.cbSelect.setChecked(position == selectedIndex);
        radioSelectViewHolder.itemView.setOnClickListener(view -> onItemClicked(position, radioSelectViewHolder, view));
        radioSelectViewHolder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> onRadioChecked(position, buttonView, isChecked));
    }

    private void onItemClicked(int position, RadioSelectViewHolder radioSelectViewHolder, View view) {
            radioSelectViewHolder.cbSelect.setChecked(!radioSelectViewHolder.cbSelect.isChecked());
    }

    /**
     * This also runs on unchecking. Tapping the selected row unchecks it, sets selectedIndex to
     * the same position, and the rebind checks it again.
     */
    private void onRadioChecked(int position, CompoundButton buttonView, boolean isChecked) {
            int oldIndex = selectedIndex;
            selectedIndex = position;
            // Rebinding the old row runs setChecked(false) on it. When both indices match, the row
            // is simply rebound twice.
            notifyItemChanged(oldIndex);
            notifyItemChanged(selectedIndex);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates RadioSelectViewHolder instances.
        RadioSelectViewHolder radioSelectViewHolder = (RadioSelectViewHolder) viewHolder;
        bindItem(radioSelectViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RadioSelectViewHolder extends RecyclerView.ViewHolder {

        TextView tvText;

        RadioButton cbSelect;

        /**
         * The item layout must contain name_text and radio_button, or binding fails.
         */
        RadioSelectViewHolder(ItemSettingsLanguageBinding binding) {
            super(binding.getRoot());

            tvText = binding.nameText;
            cbSelect = binding.radioButton;
        }
    }
}
