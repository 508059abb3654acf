/*
 * Shows a row of color choices backed by a list of ColorItem, where each item's type picks one of
 * three cells: type 0 is a clear cell, type 2 is a color swatch, and any other value is a pick
 * icon. setItems replaces the list, and each cell holder reads its item from that list by position
 * while binding. Selection lives in the items' isSelected flags: setSelectedPosition rewrites them
 * and redraws, and the swatch and clear cells call it after reporting the tap to the listener.
 */
package adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.elvirio.ColorItem
import app.binding.ItemNoneBinding
import app.binding.ItemPickColorBinding
import app.binding.ViewItemColorBinding
import app.qr.base.BindingViewHolder
import app.util.UiUtils
import app.util.setClickListener
import com.obralix.qrcode.R

class ChipListAdapter(val onClickAction: OnItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter: setItems copies the references into it, so the list object is
     * separate, but the ColorItem objects are shared and isSelected changes show on the caller's
     * items.
     */
    private var mList: ArrayList<ColorItem> = ArrayList()

    /**
     * Marks only the item at index as selected and clears all the others. An index outside 0 until
     * size leaves nothing selected; for example, -1 on a list of 3 clears all three. A full redraw
     * is requested from inside the loop.
     */
    fun setSelectedPosition(index: Int) {
        mList.forEachIndexed { i, item: ColorItem ->
            item.isSelected = i == index
            notifyDataSetChanged()
        }
    }

    fun setItems(list: List<ColorItem>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ColorViewHolder) {
            holder.setPosition(position)
        } else if (holder is IconViewHolder) {
            holder.setPosition(position)
        } else if (holder is ChipViewHolder) {
            holder.setPosition(position)
        }
    }

    /**
     * viewType comes from getItemViewType, that is, ColorItem.type, so values other than 0 and 2,
     * such as 1, fall through to the icon cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ChipViewHolder(ItemNoneBinding.inflate(LayoutInflater.from(parent.context), parent, false));
            }
            2 -> {
                ColorViewHolder(ViewItemColorBinding.inflate(LayoutInflater.from(parent.context), parent, false));
            }
            else -> {
                IconViewHolder(ItemPickColorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].type
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: ColorItem)
        fun onItemDelete(position: Int)
        fun onClearAll()
    }

    inner class ChipViewHolder(viewBinding: ItemNoneBinding) : BindingViewHolder<ItemNoneBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)
            binding.ivNone.isSelected = item.isSelected
            val context = binding.ivNone.context
            // Selected cells are tinted white, and the others take the color of the theme
            // attribute tint_color, resolved against this view's context.
            if (item.isSelected) {
                binding.ivNone.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
            } else {
                val color = UiUtils.resolveThemeData(R.attr.tint_color, context)
                binding.ivNone.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            // onClearAll is reported before the selection moves, so the listener runs while the
            // previous selection is still set.
            binding.ivNone.setClickListener {
                onClickAction?.onClearAll()
                setSelectedPosition(position)
            }
        }

        private fun getItem(position: Int): ColorItem {
            return mList[position]
        }
    }

    inner class ColorViewHolder(viewBinding: ViewItemColorBinding) :
        BindingViewHolder<ViewItemColorBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)
            // Color.parseColor throws IllegalArgumentException if item.color is not a color string
            // it accepts, such as "#RRGGBB".
            binding.ivColor.setBackgroundColor(Color.parseColor(item.color))
            binding.ivColorSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            // The position captured at bind time goes to the listener, and only then does the
            // selection move to this swatch.
            binding.ivColor.setClickListener {
                onClickAction?.onItemClick(position, item)
                setSelectedPosition(position)
            }
        }

        private fun getItem(position: Int): ColorItem {
            return mList[position]
        }
    }

    inner class IconViewHolder(viewBinding: ItemPickColorBinding) :
        BindingViewHolder<ItemPickColorBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)
            binding.ivPickColor.isSelected = item.isSelected
            val context = binding.ivPickColor.context
            if (item.isSelected) {
                binding.ivPickColor.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
            } else {
                val color = UiUtils.resolveThemeData(R.attr.tint_color, context)
                binding.ivPickColor.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            // Unlike the other cells, a tap here only asks the listener to delete at this
            // position; the adapter changes neither the selection nor the list itself.
            binding.ivPickColor.setClickListener {
                onClickAction?.onItemDelete(position)
            }
        }

        private fun getItem(position: Int): ColorItem {
            return mList[position]
        }
    }
}
