/*
 * Lists QRApp entries with their icon, app name and package name, and reports taps through the
 * lambda given at construction. updateList diffs the current and new lists with QrAppDiffCallback,
 * replaces the contents, then dispatches only the changed positions.
 */
package app.ui.qrlist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemAppBinding

import com.obralix.qrcode2023.data.models.qr.QRApp

class QrAppAdapter(private val itemClickListener: (QRApp) -> Unit) :
    RecyclerView.Adapter<QrAppAdapter.QrAppViewHolder>() {

    private val items = arrayListOf<QRApp>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QrAppViewHolder {
        val binding =
            ItemAppBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)

        return QrAppViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: QrAppViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun updateList(newList: List<QRApp>) {

        // The diff must run before items is cleared, because the callback reads this same list
        // instance as its old list.
        val diffUtil =
            DiffUtil.calculateDiff(QrAppDiffCallback(items, newList))

        items.clear()
        items.addAll(newList)
        diffUtil.dispatchUpdatesTo(this)
    }

    class QrAppViewHolder(
        private val binding: ItemAppBinding,
        private val itemClickListener: (QRApp) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(app: QRApp) {
            binding.apply {
                ivApp.setImageDrawable(app.icon)
                tvAppName.text = app.appName
                tvPackageName.text = app.packageName
            }

            // The listener is set again on every bind so that a recycled row reports the app it
            // now shows.
            itemView.setOnClickListener { itemClickListener(app) }
        }
    }
}
