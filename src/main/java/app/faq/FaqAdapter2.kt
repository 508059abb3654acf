/*
 * Shows a list of SupportItem rows in a RecyclerView, each with a title, a QR image and a correct
 * or error mark. submitList replaces the adapter's whole backing list and redraws every row.
 * onCreateViewHolder inflates one ItemSupportBinding per row, and onBindViewHolder passes only the
 * position to the holder, which reads the item from the adapter's shared list.
 */
package app.faq

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.elvirio.SupportItem
import app.base.BaseViewHolder
import app.binding.ItemSupportBinding
import com.bumptech.glide.Glide
import com.obralix.qrcode.R

class FaqAdapter2 : RecyclerView.Adapter<ViewHolder>() {
    private var items: MutableList<SupportItem> = mutableListOf()

    inner class FaqViewHolder(itemBinding: ItemSupportBinding) :
        BaseViewHolder<ItemSupportBinding>(itemBinding) {
        private var binding: ItemSupportBinding = itemBinding

        override fun bind(position: Int) {
            // The inner holder reads items through its link to the adapter, so it always sees the
            // list stored by the latest submitList.
            with(items[position]) {
                binding.titleText.text = title

                // Blurry items get a fixed drawable through Glide, resized to 50 by 30 pixels;
                // other items show their own iconRes.
                if (isBlurry) {
                    Glide.with(binding.qrIcon.context)
                        .load(R.drawable.ic_qr_blurry)
                        .override(50, 30)
                        .into(binding.qrIcon)
                } else {
                    binding.qrIcon.setImageResource(iconRes)
                }

                val checkedIcon = if (isCorrect){
                    R.drawable.ic_qr_correct
                } else{
                    R.drawable.ic_qr_error
                }

                binding.checkedIcon.setImageResource(checkedIcon)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<SupportItem>) {
        // The elements are copied into the private list, so later changes to the caller's list
        // object do not reach the adapter.
        items.clear()
        items.addAll(list)
        // Rebinds every visible row rather than computing a diff, which is why the lint warning is
        // suppressed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any holder of another type is left unbound.
        if (holder is FaqViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSupportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FaqViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
