/*
 * Tells DiffUtil how two snapshots of QR list rows differ, so the adapter can apply only the
 * changed rows.
 */
package app.listing

import androidx.recyclerview.widget.DiffUtil
import com.obralix.qrcode2023.data.models.qr.QRCodeView

class QRCodeDiffCallback(
    private val oldItems: ArrayList<QRCodeView>,
    private val newItems: ArrayList<QRCodeView>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Rows count as the same item when both title and tab match. areContentsTheSame then
        // compares the whole objects with equals.
        return oldItems[oldItemPosition].title == newItems[newItemPosition].title &&
                oldItems[oldItemPosition].tab == newItems[newItemPosition].tab
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
