/*
 * Compares two QRApp lists for DiffUtil. Rows count as the same app only when both appName and
 * packageName match, and as unchanged only when the objects are equal.
 */
package app.ui.qrlist

import androidx.recyclerview.widget.DiffUtil

import com.obralix.qrcode2023.data.models.qr.QRApp

class QrAppDiffCallback(
    private val oldList: List<QRApp>,
    private val newList: List<QRApp>
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].appName == newList[newItemPosition].appName &&
                oldList[oldItemPosition].packageName == newList[newItemPosition].packageName
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Depends on QRApp's equals, so any differing field causes a rebind.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
