/*
 * Shows QRCodeMenu entries in a RecyclerView, using a placeholder row for entries typed "fake" and
 * a full row for every other entry. setData swaps the backing list. getItemViewType then picks a
 * layout per position, and onCreateViewHolder inflates the matching binding. onBindViewHolder
 * hands the holder's layout position to ItemViewHolder.setPosition, which fills in the title,
 * icon, tint and click handler. Taps are forwarded, together with their item, to the
 * OnItemClickListener given at construction.
 */
package app.ui.qrlist

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.qr.base.BindingViewHolder as BaseViewHolder
import app.binding.CreateQrItemBinding
import app.binding.FakeItemBinding
import app.qr.QrCodeHelper
import app.qrcode.model.QRCodeMenu
import app.util.UiUtils

import com.obralix.qrcode.R

class ItemListAdapter(private val onListener: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data: MutableList<QRCodeMenu> = ArrayList()

    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        private const val VIEW_TYPE_FAKE = 1
    }

    /**
     * Replaces every entry and redraws all rows, with no diffing, so even a one-item change
     * rebinds the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: List<QRCodeMenu>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds by the holder's layout position rather than the position argument. Placeholder
        // holders receive nothing beyond their inflated layout.
        val mPosition = holder.layoutPosition
        if (holder is ItemViewHolder) {
            holder.setPosition(mPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FAKE) FakeViewHolder(
            FakeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) else ItemViewHolder(
            CreateQrItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the exact type string "fake" selects the placeholder layout; any other value gives
        // the normal row.
        return if (data[position].type == "fake") VIEW_TYPE_FAKE else VIEW_TYPE_NORMAL
    }

    inner class FakeViewHolder(itemBinding: FakeItemBinding) : BaseViewHolder<FakeItemBinding>(itemBinding)

    inner class ItemViewHolder(binding: CreateQrItemBinding) : BaseViewHolder<CreateQrItemBinding>(binding) {

        override fun setPosition(position: Int) {
            super.setPosition(position)
            val item = data[position]
            // The title is a string resource id, resolved against the view's context.
            binding.nameText.text = binding.nameText.context.getString(item.title)

            binding.root.setOnClickListener { v: View ->
                onListener.onItemClick(
                    item,
                    v
                )
            }

            // Non-social icons are tinted with the theme's tint_color so they follow the theme,
            // while social icons keep their own colours.
            if (QrCodeHelper.isNonSocialType(item.type)) {
                binding.iconImage.setImageResource(item.icon)
                binding.iconImage.setColorFilter(
                    UiUtils.resolveThemeData(R.attr.tint_color, binding.iconImage.context),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                // The filter is cleared because a recycled holder may still carry the tint from a
                // non-social item it showed earlier.
                binding.iconImage.setColorFilter(null)
                binding.iconImage.setImageResource(item.icon)

            }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: QRCodeMenu, v: View)
    }
}
