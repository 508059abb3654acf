/*
 * Shows frame choices from a list of FrameSetting, drawing NONE frames as a tinted chip and all
 * other frames as a frame thumbnail. getItemViewType maps frameType to 0 or 1, and
 * onCreateViewHolder picks the cell from that number. Both cells handle a tap the same way: they
 * make the tapped item the only selected one in the list, tell the listener, then redraw every row
 * so the old highlight clears.
 */
package adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.elvirio.FrameSetting
import app.binding.ItemTextBinding
import app.binding.ViewItemFrameBinding
import app.qr.base.BindingViewHolder
import app.qrcode.editor.FrameType
import app.util.UiUtils
import app.util.setClickListener
import com.obralix.qrcode.R

class ColorListAdapter(val onClickAction: OnItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mList: ArrayList<FrameSetting> = ArrayList()

    fun setItems(list: List<FrameSetting>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconViewHolder) {
            holder.setPosition(position)
        } else if (holder is ChipViewHolder) {
            holder.setPosition(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 means any frameType except NONE; type 0, or any other value, gets the chip cell.
        return if (viewType == 1) {
            IconViewHolder(ViewItemFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ChipViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a list whose frame types are NONE, then two others, gives view types 0, 1,
        // 1.
        return if (mList[position].frameType == FrameType.NONE) 0 else 1
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: FrameSetting)
    }

    inner class ChipViewHolder(viewBinding: ItemTextBinding) : BindingViewHolder<ItemTextBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)
            binding.ivChip.isSelected = item.isSelected
            val context = binding.ivChip.context
            if (item.isSelected) {
                binding.ivChip.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
            } else {
                val color = UiUtils.resolveThemeData(R.attr.tint_color, context)
                binding.ivChip.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            binding.ivChip.setClickListener {
                // Items are matched with ==, which uses equals rather than identity. The flags
                // change before the listener is called, so the listener sees the new selection.
                for (e in mList) {
                    if (e == item) {
                        item.isSelected = true
                    } else {
                        e.isSelected = false
                    }
                }
                onClickAction?.onItemClick(position, item)
                // A full redraw is needed because the previously selected row, wherever it is,
                // must lose its highlight.
                notifyDataSetChanged()
            }
        }

        private fun getItem(position: Int): FrameSetting {
            return mList[position]
        }
    }

    inner class IconViewHolder(viewBinding: ViewItemFrameBinding) :
        BindingViewHolder<ViewItemFrameBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)
            binding.ivFrame.setImageResource(item.imageRes)
            // The selected state is shown on the frame container, not on the image.
            binding.frameLayout.isSelected = item.isSelected
            binding.root.setClickListener {
                for (e in mList) {
                    if (e == item) {
                        item.isSelected = true
                    } else {
                        e.isSelected = false
                    }
                }
                onClickAction?.onItemClick(position, item)
                notifyDataSetChanged()
            }
        }

        private fun getItem(position: Int): FrameSetting {
            return mList[position]
        }
    }
}
