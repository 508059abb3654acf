/*
 * Shows TextPositionSetting entries as either a text-position row or a tinted "none" row, chosen
 * by each entry's type. Both row kinds act the same way on a tap. They mark the tapped entry
 * selected, clear every other entry, tell the optional listener and redraw the whole list. The
 * selection lives in the entries' isSelected flags, which rows read each time they are bound.
 */
package adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.elvirio.TextPositionSetting
import app.binding.ItemNoneBinding
import app.binding.TextPositionItemBinding
import app.qr.base.BindingViewHolder
import app.util.ShareUtils
import app.util.UiUtils
import com.obralix.qrcode.R

class LabelAdapter(onClickAction: OnLabelClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * May be null; taps then still move the selection.
     */
    val listener: OnLabelClickListener? = onClickAction
    private val items: ArrayList<TextPositionSetting> = ArrayList()

    /**
     * Entries are held by reference, so selection flags set by taps are written on the caller's
     * objects.
     */
    fun setItems(list: List<TextPositionSetting>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PositionHolder -> {
                holder.setPosition(position)
            }
            is TintHolder -> {
                holder.setPosition(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 gives a position row; any other type, such as 1, gives the tinted row.
        return if (viewType == 0) {
            PositionHolder(
                TextPositionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        } else {
            TintHolder(
                ItemNoneBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Feeds onCreateViewHolder, so only entries with type 0 become position rows.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    private fun getItem(position: Int): TextPositionSetting = items[position]

    inner class PositionHolder(viewBinding: TextPositionItemBinding) :
        BindingViewHolder<TextPositionItemBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)

            val context = binding.positionText.context
            binding.positionText.isSelected = item.isSelected
            // Only the four exact, case-sensitive names map to localized labels; any other name,
            // e.g. "top", shows empty text.
            binding.positionText.text = when (item.name) {
                "Top" -> context.getString(R.string.lbl_top)
                "Right" -> context.getString(R.string.lbl_right)
                "Bottom" -> context.getString(R.string.lbl_bottom)
                "Left" -> context.getString(R.string.lbl_left)
                else -> {
                    ""
                }
            }

            ShareUtils.runAndUnbind(binding.positionText) {
                // Selection is updated before the listener runs, so the listener sees the new
                // state; notifyDataSetChanged then redraws both row kinds.
                items.forEach {
                    if (it == item) {
                        item.isSelected = true
                    } else {
                        it.isSelected = false
                    }
                }
                listener?.onItemClick(position, item)
                notifyDataSetChanged()
            }
        }
    }

    inner class TintHolder(viewBinding: ItemNoneBinding) :
        BindingViewHolder<ItemNoneBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)
            binding.ivNone.isSelected = item.isSelected
            val context = binding.ivNone.context
            // White when selected, otherwise the theme's tint_color attribute.
            if (item.isSelected) {
                binding.ivNone.setColorFilter(
                    ContextCompat.getColor(context, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                binding.ivNone.setColorFilter(
                    UiUtils.resolveThemeData(
                        R.attr.tint_color,
                        context
                    ), PorterDuff.Mode.SRC_IN
                )
            }

            // Same selection step as the position row, so choosing this row clears any selected
            // position, and the reverse.
            ShareUtils.runAndUnbind(binding.ivNone) {
                items.forEach {
                    if (it == item) {
                        item.isSelected = true
                    } else {
                        it.isSelected = false
                    }
                }
                listener?.onItemClick(position, item)
                notifyDataSetChanged()
            }
        }
    }

    interface OnLabelClickListener {
        fun onItemClick(position: Int, item: TextPositionSetting)
    }
}
