/*
 * Shows a list of LogoSetting entries as three kinds of rows, chosen by each entry's type: an icon
 * row, an image picker row and a "none" row tinted by selection. Selection is kept on the
 * isSelected flag of the entries themselves. Rows only read that flag when bound, so every change
 * is followed by notifyDataSetChanged to redraw all rows. Taps go to the optional listener with
 * the bound position and entry. Icon and "none" rows also move the selection themselves, while the
 * image picker row leaves that to the caller, for example through updateSelection.
 */
package adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.elvirio.LogoSetting
import app.binding.LogoItemBinding
import app.binding.LogoNoneItemBinding
import app.binding.SelectImageItemBinding
import app.qr.base.BindingViewHolder
import app.util.ShareUtils
import app.util.UiUtils
import com.obralix.qrcode.R

class ImageSelectAdapter(onClickAction: OnItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * May be null; taps then still update selection where the row does so, but no one is told.
     */
    val listener: OnItemClickListener? = onClickAction
    private val items: ArrayList<LogoSetting> = ArrayList()

    /**
     * Replaces the whole list; entries are held by reference, so isSelected changes made here show
     * on the caller's objects.
     */
    fun setItems(list: List<LogoSetting>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Each holder type reads its entry by position and redraws from its isSelected flag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is IconHolder -> {
                holder.setPosition(position)
            }
            is ImageHolder -> {
                holder.setPosition(position)
            }
            is ColorPickHolder -> {
                holder.setPosition(position)
            }
        }
    }

    /**
     * Type 0 builds an icon row and type 3 the image picker row; every other value, for example 1
     * or 2, falls through to the "none" row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                IconHolder(
                    LogoItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
            3 -> {
                ImageHolder(
                    SelectImageItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
            else -> {
                ColorPickHolder(
                    LogoNoneItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The entry's type field drives onCreateViewHolder, so it should be one of the values handled
     * there.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * With isTintColor true the position is ignored; otherwise only the entry at position becomes
     * selected, e.g. position 2 in a list of five sets index 2 and clears 0, 1, 3 and 4.
     */
    fun updateSelection(position: Int, isTintColor: Boolean) {
        if (isTintColor) {
            // Only the image picker entry (view type 3) stays selected
            items.forEach {
                it.isSelected = it.type == 3
            }
            notifyDataSetChanged()
        } else {
            for ((index, item) in items.withIndex()) {
                item.isSelected = index == position
                notifyDataSetChanged()
            }
        }
    }

    private fun getItem(position: Int): LogoSetting = items[position]

    inner class ColorPickHolder(viewBinding: LogoNoneItemBinding) :
        BindingViewHolder<LogoNoneItemBinding>(viewBinding) {
        /**
         * Selected draws the icon white; unselected uses the theme's tint_color attribute, so the
         * row follows the current theme.
         */
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)
            binding.ivNone.isSelected = item.isSelected

            val context = binding.ivNone.context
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

            ShareUtils.runAndUnbind(binding.ivNone) {
                // Marks the tapped entry and clears the others before notifying the listener, so
                // the listener already sees the new selection.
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

    inner class IconHolder(viewBinding: LogoItemBinding) :
        BindingViewHolder<LogoItemBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)
            binding.logoImage.isSelected = item.isSelected
            binding.logoImage.setImageResource(item.resId)

            // The listener runs before updateSelection, so it sees the previous selection; the
            // position is the one captured at bind, kept current because each selection change
            // rebinds all rows.
            ShareUtils.runAndUnbind(binding.root) {
                listener?.onItemClick(position, item)
                updateSelection(position, false)
            }
        }
    }

    inner class ImageHolder(viewBinding: SelectImageItemBinding) :
        BindingViewHolder<SelectImageItemBinding>(viewBinding) {
        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = getItem(position)

            val context = binding.root.context
            // Icon, title and background switch together between white on bg_select_image and
            // tint_color on bg_unselect_image.
            if (item.isSelected) {
                binding.ivAdd.setColorFilter(
                    ContextCompat.getColor(context, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
                binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.selectLayout.setBackgroundResource(R.drawable.bg_select_image)
            } else {
                val color =
                    UiUtils.resolveThemeData(
                        R.attr.tint_color,
                        context
                    )
                binding.ivAdd.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                binding.titleText.setTextColor(color)
                binding.selectLayout.setBackgroundResource(R.drawable.bg_unselect_image)
            }

            // Only reports the tap; this row's selected look changes when updateSelection runs or
            // another row rewrites the flags.
            ShareUtils.runAndUnbind(binding.selectLayout) {
                listener?.onItemClick(position, item)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: LogoSetting)
    }
}
