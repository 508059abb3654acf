/*
 * Shows a checkable list of sort types loaded from preferences for either the history screen or
 * another screen, and filterItems picks which of them are visible. Each tap flips isChecked on the
 * shared SortItem object and passes the whole visible list to the listener.
 */
package app.listing

import app.base.BaseViewHolder as SimpleBindingHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obralix.qrcode2023.BaseApplication
import app.binding.ItemPopupSortTypeBinding
import app.elvirio.SortItem
import app.qr.QrCodeHelper

class SelectableItemAdapter(
    private val context: Context,
    private var listener: SelectionListener?,
    isScreenHistory: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectionListener {
        fun onItemsChanged(action: List<SortItem>)

    }

    private val screenHistory = isScreenHistory
    /**
     * Loaded once at construction. filterItems selects from these same objects, so toggling a
     * visible item also changes it here.
     */
    private val allItems: List<SortItem> = BaseApplication.managerPreferences.getSortTypes(isScreenHistory)
    private var items = ArrayList<SortItem>()

    inner class SelectableHolder(private val itemBinding: ItemPopupSortTypeBinding) : SimpleBindingHolder<ItemPopupSortTypeBinding>(itemBinding) {
        override fun bind(position: Int) {
            val item = items[position]

            // This local starts from the item's state and is captured by the click listener, which
            // keeps the checkbox, the item and this value in step on each tap.
            var isChecked = item.isChecked
            itemBinding.chkType.text = QrCodeHelper.getInstance().getActionLabel(itemView.context, item.type)
            itemBinding.chkType.isChecked = isChecked

            itemView.setOnClickListener {
                isChecked = !isChecked
                itemBinding.chkType.isChecked = isChecked
                item.isChecked = isChecked
                listener?.onItemsChanged(items)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPopupSortTypeBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return SelectableHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The holder's layoutPosition is used as the index rather than the position argument.
        val index = viewHolder.layoutPosition
        if (viewHolder is SelectableHolder) {
            viewHolder.bind(index)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Keeps only the items whose type is in the given list
    fun filterItems(data: List<String>) {
        items.clear()
        // The result follows the order of allItems, not the order of data, and repeated types in
        // data add nothing extra. For example, types [a, b, c] filtered by [c, a] give [a, c]. No
        // change notification is sent here.
        items.addAll(allItems.filter { data.contains(it.type) })
    }

    fun getItems(): List<SortItem> = items
}
