/*
 * Shows a flat list of QR code entities as rows inside a nested list. Items arrive through
 * submitList and are read back from the AsyncListDiffer's current list, so the count and the bound
 * row always agree with the last list the differ applied. Each row fills in its title, time, note,
 * icon and divider, and then shows either a checkbox or a more button depending on selectionMode.
 * Taps, long presses and more-button taps go to the EntityListener, which also reports whether an
 * entity is checked and whether selection is active.
 */
package app.listing

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.qr.base.BindingViewHolder
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import app.binding.ItemQrCodeBinding
import app.qrcode2.hide
import app.qrcode2.show
import app.qr.QrCodeHelper
import app.util.QrActionHelper
import app.util.UiUtils

/**
 * The listener may be null; in that case taps do nothing and checkboxes show as unchecked.
 */
class QrCodeEntityAdapter(
    private val context: Context?,
    private var listener: EntityListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Resolved once, on first use, from the theme attribute, and then shared by every row this
     * adapter binds.
     */
    private val tintColor: Int by lazy { UiUtils.resolveThemeData(R.attr.tint_color, getContext()!!) }
    /**
     * The differ diffs each submitted list off the main thread with the entity diff callback and
     * dispatches the changes to this adapter.
     */
    private val differ = AsyncListDiffer(this, QRCodeEntity.DIFF_CALLBACK)
    /**
     * Read on every bind, so a change only reaches rows bound afterwards; the group adapter sets
     * it before submitting the list.
     */
    var selectionMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemQrCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EntityHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EntityHolder).setPosition(position)
    }

    override fun getItemCount(): Int {
        return getItems().size
    }

    /**
     * The list is applied asynchronously, so getItemCount reports the new size only after the
     * differ has applied it.
     */
    fun submitList(list: List<QRCodeEntity>) {
        differ.submitList(list)
    }

    inner class EntityHolder(viewBinding: ItemQrCodeBinding) : BindingViewHolder<ItemQrCodeBinding>(viewBinding) {

        override fun setPosition(position: Int) {
            super.setPosition(position)
            val entity = getItemAt(position)

            itemView.isSelected = true

            // Newlines in the title become spaces, so a multi-line title reads as one run of text.
            binding.tvTitle.text = entity.title.replace("\n", " ")
            binding.tvTime.text = context?.let { QrActionHelper.formatDateTime(it, entity.created) }
            binding.tvNote.text = entity.note

            // An empty note hides its view; otherwise the view is shown with the note text.
            if (entity.note.isNotEmpty()) {
                binding.tvNote.show()
                binding.tvNote.text = entity.note
            } else {
                binding.tvNote.hide()
            }

            // Non-social icons take the theme tint, while other icons keep their own colors. The
            // filter is cleared in that branch because a recycled view may still carry the tint
            // from an earlier row.
            if (QrCodeHelper.isNonSocialType(entity.subType)) {
                binding.ivQr.setImageResource(QrCodeHelper.getInstance().getIconRes(entity.subType))
                binding.ivQr.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            } else {
                binding.ivQr.colorFilter = null
                binding.ivQr.setImageResource(QrCodeHelper.getInstance().getIconRes(entity.subType))
            }

            // The last row of the group has no divider
            if (position == getItems().size - 1) {
                binding.divider.hide()
            } else {
                binding.divider.show()
            }

            // In selection mode the checkbox replaces the more button, and its state is taken from
            // the listener.
            if (selectionMode) {
                binding.chkItem.show()
                binding.ivMore.hide()
                binding.chkItem.isChecked = listener?.isItemChecked(entity) ?: false
            } else {
                binding.chkItem.hide()
                binding.ivMore.show()
            }

            // Listeners are attached again on each bind, so they capture the entity now at this
            // position and not one from an earlier use of the view.
            itemView.setOnClickListener { onItemClick(entity, it) }
            // Returning true consumes the long press, so the click listener does not run
            // when the finger lifts.
            itemView.setOnLongClickListener { onItemLongClick(entity);true }
            binding.ivMore.setOnClickListener { onMoreClick(entity, it) }
        }

        /**
         * In selection mode a tap flips the checkbox at once and reports the toggle; otherwise the
         * tap counts as opening the item.
         */
        private fun onItemClick(item: QRCodeEntity, view: View) {
            if (selectionMode) {
                binding.chkItem.isChecked = !binding.chkItem.isChecked
                listener?.onItemChecked(item)
            } else {
                listener?.onItemClick(item)
            }
        }

        /**
         * Nothing happens when the listener already reports selection mode. Otherwise the entity
         * is reported as checked before the long click is reported, so it becomes the first
         * selected item.
         */
        private fun onItemLongClick(item: QRCodeEntity) {
            if (listener?.isSelectionMode() == true) {
                return
            }

            if (!selectionMode) {
                listener?.onItemChecked(item)
                listener?.onItemLongClick(item)
            }
        }

        private fun onMoreClick(entity: QRCodeEntity, view: View) {
            listener?.onMoreClick(entity, view)
        }
    }

    private fun getItemAt(position: Int) = getItems()[position]
    /**
     * Both the item count and binding read this list, keeping them consistent with each other.
     */
    private fun getItems(): List<QRCodeEntity> = differ.currentList

    fun getContext() = context
    fun getListener() = listener

    /**
     * The group adapter implements this interface and relays each call to its own listener.
     */
    interface EntityListener {
        fun onItemClick(qrCodeEntity: QRCodeEntity)
        fun onItemChecked(qrCodeEntity: QRCodeEntity)
        fun isItemChecked(qrCodeEntity: QRCodeEntity): Boolean
        fun onItemLongClick(qrCodeEntity: QRCodeEntity)
        fun isSelectionMode(): Boolean
        fun onMoreClick(qrCodeEntity: QRCodeEntity, view: View)
    }
}
