package app.faq;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that starts collapsed and allows toggling of items. These items are anything that
 * extend {@link ExpandableItem}, which is a mechanism of describing
 * item of recycler view as a header or child.
 * <p>
 * An item of type 1000 is a header; the items that follow it up to the next header
 * are its children and are shown only while the header is expanded.
 * How to use:
 * 1) extend {@link ToggleViewHolder} for your header holder.
 * <p>
 * 2) extend {@link BaseViewHolder} for holding your child view.
 * <p>
 * 3) extend adapter and return your holders in {@link #onCreateViewHolder} by view type.
 * Inflate item layouts by calling the inflateItem(layout, parent) method.
 * <p>
 * To keep only one item expanded at a time, call {@link #setExpandMode} with
 * {@link #EXPAND_ONE}. To change the arrow rotation, call the {@link #setRotationDegrees}
 * helper method.
 * <p>
 * T - any class extends of {@code ExpandableItem}
 */
public abstract class ExpandableAdapter<T extends ExpandableAdapter.ExpandableItem>
        extends RecyclerView.Adapter<ExpandableAdapter.BaseViewHolder> {

    protected Context context;
    /**
     * Kept by reference from setItems. Expand and collapse read it but never change it.
     */
    protected List<T> items = new ArrayList<>();

    /**
     * Visible items, which can be expanded or collapsed
     */
    protected List<T> visibleItems = new ArrayList<>();

    /**
     * Index in items of each visible item
     */
    private List<Integer> positions = new ArrayList<>();

    /**
     * States of which item is expanded. The key is the index in items
     * and the value is expand state; a missing key means not expanded
     */
    private SparseIntArray expandedStates = new SparseIntArray();

    /**
     * Arrow angle for an expanded header. A collapsed arrow sits at 0.
     */
    private float rotationDegrees = 90;

    /**
     * Any value other than EXPAND_ONE lets several headers stay expanded.
     */
    private int expandMode;

    /**
     * Keep only one header expanded at a time
     */
    public static final int EXPAND_ONE = 1;

    public ExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes a visible position and maps it to the index in items, because expansion is keyed by
     * that index.
     */
    protected boolean isExpanded(int position) {
        int k = positions.get(position);
        return expandedStates.get(k, -1) >= 0;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View v) {
            super(v);
        }
    }

    public class ToggleViewHolder extends BaseViewHolder {
        ImageView arrowImage;

        public ToggleViewHolder(View v, ImageView arrowImage) {
            super(v);

            this.arrowImage = arrowImage;

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToggle();
                }
            });
        }

        protected void onToggle() {
            // Passes anchor false so the header row is not rebound. The arrow is animated here
            // instead.
            if (toggle(getLayoutPosition(), false)) {
                rotateArrow(arrowImage);
            } else {
                resetArrow(arrowImage);
            }
        }

        /**
         * Sets the angle without animation, so a recycled holder matches the stored state.
         */
        public void bind(int position) {
            arrowImage.setRotation(isExpanded(position) ? rotationDegrees : 0);
        }
    }

    public static class ExpandableItem {
        public int type;

        public ExpandableItem(int type) {
            this.type = type;
        }
    }

    /**
     * Returns the new state: true when the header at this visible position is now expanded.
     */
    public boolean toggle(int position, boolean anchor) {
        if (isExpanded(position)) {
            collapse(position, anchor);
            return false;
        } else {
            expand(position, anchor);

            // Runs after expand, so the header just opened is skipped by index and stays open.
            if (expandMode == EXPAND_ONE) {
                collapseOthers(position);
            }
            return true;
        }
    }

    /**
     * Collapse other expanded items
     *
     * @param position the position of expanded view
     */
    public void collapseOthers(int position) {
        // Walks backwards so that removing the rows after header i never shifts the indices still
        // to be visited.
        for (int i = visibleItems.size() - 1; i >= 0; i--) {
            if (i != position && getItemViewType(i) == 1000) {
                if (isExpanded(i)) {
                    collapse(i, true);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    /**
     * The id is the current visible index, so it changes whenever rows above are expanded or
     * collapsed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).type;
    }

    protected View inflateItem(int layout, ViewGroup parent) {
        return LayoutInflater.from(context)
                .inflate(layout, parent, false);
    }

    /**
     * Only valid on an expanded header: it removes one visible row after it for each child in
     * items.
     */
    public void collapse(int position, boolean anchor) {
        int start = positions.get(position) + 1;
        int count = 0;
        int number = start;
        while (number < items.size() &&
                items.get(number).type != 1000) {
            ++count;
            // Always removes at position + 1, because each removal pulls the next child into that
            // slot.
            visibleItems.remove(position + 1);
            positions.remove(position + 1);
            ++number;
        }
        notifyItemRangeRemoved(position + 1, count);

        int k = positions.get(position);
        expandedStates.delete(k);

        // True rebinds the header so its arrow follows the new state.
        if (anchor) {
            notifyItemChanged(position);
        }
    }

    /**
     * Example: items [H0, a, b, H1]. Expanding visible 0 inserts a and b at 1 and 2, with
     * positions 1 and 2, then notifies range (1, 2).
     */
    public void expand(int position, boolean anchor) {
        // [item][item][expanded_1]....[expanded_n][next_item]
        int start = positions.get(position) + 1;

        int count = 0;
        int insertAt = position;
        int number = start;
        while (number < items.size() &&
                items.get(number).type != 1000) {
            ++insertAt;
            ++count;
            visibleItems.add(insertAt, items.get(number));
            positions.add(insertAt, number);
            ++number;
        }
        notifyItemRangeInserted(position + 1, count);

        int k = positions.get(position);
        // Any value of zero or more counts as expanded. Collapse deletes the key.
        expandedStates.put(k, 1);

        if (anchor) {
            notifyItemChanged(position);
        }
    }

    /**
     * Keeps the given list by reference and shows only headers, all collapsed. Items before the
     * first header are never shown.
     */
    public void setItems(List<T> items) {
        this.items = items;

        List<T> visibles = new ArrayList<>();

        expandedStates.clear();
        positions.clear();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == 1000) {
                positions.add(i);
                visibles.add(items.get(i));
            }
        }
        this.visibleItems = visibles;

        notifyDataSetChanged();
    }

    public void resetArrow(View target) {
        target.animate().setDuration(150).rotation(0);
    }

    public void rotateArrow(View target) {
        target.animate().setDuration(150).rotation(rotationDegrees);
    }

    public void setRotationDegrees(float rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public void setExpandMode(int expandMode) {
        this.expandMode = expandMode;
    }
}
