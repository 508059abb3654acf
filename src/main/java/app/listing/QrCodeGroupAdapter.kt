/*
 * Builds a sectioned list of QR code groups in which each QRCodeView's itemViewType picks the row
 * kind: a header (0), a nested list of entities (1) or a placeholder (anything else). Each group
 * row hosts a new QrCodeEntityAdapter that uses this adapter as its EntityListener. This adapter
 * relays each event to the GroupListener and rebinds the affected rows when an entity is checked.
 * Content is replaced through updateList, which diffs the old and new lists before swapping the
 * contents in place. toggleSelectionMode flips the local selection flag and rebinds every row so
 * that headers and nested lists pick up the new mode.
 */
package app.listing

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.qr.base.BindingViewHolder
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeView
import app.binding.ItemHeaderQrCodeBinding
import app.binding.ItemPlaceholderBinding
import app.binding.ItemRcvQrCodeBinding
import app.qrcode2.makeInvisible
import app.qrcode2.show

class QrCodeGroupAdapter(
    private val context: Context?,
    private var listener: GroupListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    QrCodeEntityAdapter.EntityListener {

    /**
     * This is the list used for the item count and for binding, and only updateList changes its
     * contents.
     */
    private var groups = arrayListOf<QRCodeView>()
    private val differ = AsyncListDiffer(this, QRCodeView.DIFF_CALLBACK)

    /**
     * This flag drives the header checkboxes and the nested adapters. It is separate from the
     * listener's isSelectionMode, which the entity adapter checks on a long press.
     */
    private var selectionMode = false

    interface GroupListener {
        fun onItemClick(qrCodeEntity: QRCodeEntity)
        fun onItemChecked(qrCodeEntity: QRCodeEntity)
        fun isItemChecked(qrCodeEntity: QRCodeEntity): Boolean
        fun isSelectionMode(): Boolean
        fun onItemLongClick(qrCodeEntity: QRCodeEntity)
        fun onGroupChecked(qrCodeEntityView: QRCodeView, isChecked: Boolean)
        fun isGroupChecked(qrCodeEntityView: QRCodeView): Boolean
        fun onMoreClick(qrCodeEntity: QRCodeEntity, view: View)
    }

    inner class HeaderHolder(viewBinding: ItemHeaderQrCodeBinding) : BindingViewHolder<ItemHeaderQrCodeBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val entityView = getGroupAt(position)
            binding.tvHeader.text = entityView.title

            if (isSelectionEnabled()) {
                binding.chkHeader.show()
            } else {
                binding.chkHeader.makeInvisible()
            }

            // Position of the first group that belongs to this header
            val sectionPosition = getGroups().indexOfFirst { it.parentName == entityView.title }
            // The header's check state is asked of the first group whose parentName equals the
            // header title, not of the header row itself. For example, with rows [header "Today",
            // group under "Today"], sectionPosition is 1.
            binding.chkHeader.isChecked = listener?.isGroupChecked(getGroupAt(sectionPosition)) ?: false

            itemView.setOnClickListener { onCheckClick(binding, sectionPosition, it) }
        }

        /**
         * Taps do nothing outside selection mode. The checkbox flips first, then the listener is
         * told, then the group row is rebound so its nested checkboxes read the new state from the
         * listener.
         */
        private fun onCheckClick(binding: ItemHeaderQrCodeBinding, sectionPosition: Int, view: View) {
            if (selectionMode) {
                val isChecked = !binding.chkHeader.isChecked
                binding.chkHeader.isChecked = isChecked

                listener?.onGroupChecked(getGroupAt(sectionPosition), isChecked)

                notifyItemChanged(sectionPosition)
            }
        }
    }

    override fun onItemClick(entity: QRCodeEntity) {
        listener?.onItemClick(entity)
    }

    override fun onItemChecked(entity: QRCodeEntity) {
        listener?.onItemChecked(entity)
        // Rebinds the group row that holds the entity and its header row, so the header's group
        // check state is refreshed from the listener.
        val position = getGroups().indexOfFirst { it.listChildItem.contains(entity) }
        notifyItemChanged(position)
        if (position >= 0) {
            val parentName = getGroupAt(position).parentName
            // The header is found as the type-0 row whose title equals the group's parentName,
            // which reverses the pairing that HeaderHolder uses.
            val headerPosition = getGroups().indexOfFirst { it.itemViewType == 0 && it.title == parentName }
            if (headerPosition >= 0) notifyItemChanged(headerPosition)
        }
    }

    override fun isItemChecked(entity: QRCodeEntity): Boolean {
        return listener?.isItemChecked(entity) ?: false
    }

    override fun onItemLongClick(entity: QRCodeEntity) {
        listener?.onItemLongClick(entity)
    }

    override fun onMoreClick(entity: QRCodeEntity, view: View) {
        listener?.onMoreClick(entity, view)
    }

    override fun isSelectionMode(): Boolean {
        return listener?.isSelectionMode() ?: false
    }

    override fun getItemViewType(position: Int): Int {
        // The row kind comes straight from the QRCodeView, so callers decide the layout of each
        // row through itemViewType.
        return getGroupAt(position).itemViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // header row
            0 -> {
                val binding = ItemHeaderQrCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderHolder(binding)
            }

            // group of entities shown in a nested list
            1 -> {
                val binding = ItemRcvQrCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NestedListHolder(binding)
            }
            else -> {
                val binding = ItemPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PlainHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Headers are chosen by view type, which matches the holder that onCreateViewHolder built
        // for type 0; placeholder rows are not bound.
        if (getItemViewType(position) == 0) {
            (holder as HeaderHolder).setPosition(position)
        } else if (holder is NestedListHolder) {
            holder.setPosition(position)
        }
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    fun updateList(newList: ArrayList<QRCodeView>) {
        // The callback holds the same groups object that is cleared below, so the diff must be
        // computed before the clear. The dispatch must come after the swap so rebinding reads the
        // new rows. For example, old [H, A] and new [H, A, B] dispatch one insertion at position
        // 2.
        val diffUtil = QRCodeDiffCallback(groups, newList)
        val diffResult = DiffUtil.calculateDiff(diffUtil)

        groups.clear()
        groups.addAll(newList)

        diffResult.dispatchUpdatesTo(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelectionMode() {
        // Every row's look depends on the mode, so every row is rebound.
        selectionMode = !selectionMode
        notifyDataSetChanged()
    }

    inner class NestedListHolder(viewBinding: ItemRcvQrCodeBinding) : BindingViewHolder<ItemRcvQrCodeBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val qrCodeEntityView = getGroupAt(position)
            // Each bind creates a new entity adapter, so nested lists start fresh. The mode is
            // copied before the list is submitted so the first bind of the nested rows uses it.
            val adapter = QrCodeEntityAdapter(context, this@QrCodeGroupAdapter)
            adapter.selectionMode = selectionMode
            binding.recyclerView.adapter = adapter
            adapter.submitList(qrCodeEntityView.listChildItem)
        }
    }

    fun createPlaceholderItem(): QRCodeView {
        val qrCodeEntityView = QRCodeView()
        // Type 2 falls through to the placeholder branch in onCreateViewHolder.
        qrCodeEntityView.itemViewType = 2
        return qrCodeEntityView
    }

    fun clearSelection() {
        // Only the flag is reset, without any change notification, so rows show the change on
        // their next bind.
        this.selectionMode = false
    }

    private fun getGroupAt(position: Int) = getGroups()[position]

    fun getContext() = context
    fun getListener() = listener
    private fun getGroups(): List<QRCodeView> = groups
    fun isEmpty() = groups.isEmpty()
    fun isSelectionEnabled() = selectionMode

    inner class PlainHolder(itemBinding: ItemPlaceholderBinding) : BindingViewHolder<ItemPlaceholderBinding>(itemBinding)
}
