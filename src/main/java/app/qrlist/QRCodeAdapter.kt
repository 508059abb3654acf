/*
 * Shows a list of QR code entities in a RecyclerView, one row per entity, with an optional
 * selection mode that adds a checkbox to each row. updateList replaces the backing list and sends
 * DiffUtil updates. Binding a row reads the entity at its position and fills in the title,
 * formatted time, icon, divider and checkbox, then wires taps and long presses to the listener.
 * The selectionMode flag is read both when a row is bound and when it is tapped. The adapter keeps
 * no selection set of its own; it asks the listener through isItemSelected.
 */
package app.qrlist

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.QrBatchItemBinding
import app.qr.QrCodeHelper
import app.qr.base.BindingViewHolder
import app.qrcode2.hide
import app.qrcode2.show
import app.util.QrActionHelper
import app.util.UiUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

open class QRCodeAdapter(val context: Context?, val listener: OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The only backing store; it is replaced wholesale by updateList and read by position during
     * binding.
     */
    private val items = arrayListOf<QRCodeEntity>()
    private val itemList: List<QRCodeEntity>
        get() = items
    private var selectionMode = false

    interface OnItemClickListener {
        fun onItemClick(entity: QRCodeEntity)
        fun onItemSelect(entity: QRCodeEntity)
        fun onItemLongPress(entity: QRCodeEntity)
        /**
         * This is how a checkbox gets its checked state back when a recycled row is rebound in
         * selection mode.
         */
        fun isItemSelected(entity: QRCodeEntity): Boolean
    }

    inner class QRCodeViewHolder internal constructor(viewBinding: QrBatchItemBinding) : BindingViewHolder<QrBatchItemBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val itemBinding = binding

            val entity = getEntity(position) ?: return
            itemView.isSelected = true
            itemBinding.tvTitle.text = entity.title
            itemBinding.tvTime.text = context?.let { QrActionHelper.formatDateTime(it, entity.created) }
            // Non-social icons are tinted with the theme's tint colour, while the other branch
            // clears the filter. Rows are recycled, so a tint left from an earlier binding would
            // otherwise carry over to a social icon.
            if (QrCodeHelper.isNonSocialType(entity.subType)) {
                itemBinding.ivQr.setImageResource(
                    QrCodeHelper.getInstance().getIconRes(
                        entity.subType
                    )
                )
                itemBinding.ivQr.setColorFilter(
                    UiUtils.resolveThemeData(
                        R.attr.tint_color,
                        itemBinding.ivQr.context
                    ), PorterDuff.Mode.SRC_IN
                )
            } else {
                itemBinding.ivQr.colorFilter = null
                itemBinding.ivQr.setImageResource(
                    QrCodeHelper.getInstance().getIconRes(
                        entity.subType
                    )
                )
            }
            val divider = itemBinding.divider
            // Only the final row hides its divider; with 3 items, position 2 hides it and
            // positions 0 and 1 show it.
            if (position == items.size - 1) {
                divider.hide()
            } else {
                divider.show()
            }
            if (selectionMode) {
                val checkBox = itemBinding.chkItem
                checkBox.show()
                checkBox.isChecked = listener?.isItemSelected(entity) ?: false
            } else {
                val checkBox = itemBinding.chkItem
                checkBox.hide()
            }
            // In selection mode the checkbox is flipped directly before the listener is told, so
            // the row changes without waiting for a rebind.
            itemView.setOnClickListener { view ->
                if (selectionMode) {
                    val checkBox = itemBinding.chkItem
                    checkBox.isChecked = !checkBox.isChecked
                    listener?.onItemSelect(entity)
                } else {
                    listener?.onItemClick(entity)
                }
            }
            itemView.setOnLongClickListener { view ->
                val handled = !selectionMode
                if (handled) {
                    // Outside selection mode, a long press first selects the entity and then
                    // reports the long press.
                    listener?.onItemSelect(entity)
                    listener?.onItemLongPress(entity)
                }
                // The long press is consumed only when it started selection mode.
                handled
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = QrBatchItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return QRCodeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates QRCodeViewHolder.
        val binding = holder as QRCodeViewHolder
        binding.setPosition(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getEntity(position: Int): QRCodeEntity? {
        return itemList[position]
    }

    fun updateList(newList: ArrayList<QRCodeEntity>) {
        // The diff must be computed before items is cleared, because the callback is given this
        // same list as its old list.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, newList))
        items.clear()
        items.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    inner class DiffCallback(
        private val oldList: ArrayList<QRCodeEntity>,
        private val newList: ArrayList<QRCodeEntity>
    )
        : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Rows match by id. A matching id with unequal contents (by equals) rebinds that row
         * instead of moving it.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    fun isEmpty(): Boolean =
        items.isEmpty()

    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelectionMode() {
        selectionMode = !selectionMode
        // Every row's checkbox visibility depends on this flag, so all rows are rebound.
        notifyDataSetChanged()
    }

    fun isSelectionMode(): Boolean =
        selectionMode

}
