package app.listener;

import app.view.common.SelectedItem;

/**
 * Called with the item and a flag telling whether it is selected.
 */
public interface ItemSelectionListener extends BaseListener {
    void onItemSelected(SelectedItem item, boolean selected);
}
