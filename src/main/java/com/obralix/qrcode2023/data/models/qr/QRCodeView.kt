/*
 * Models one row of a grouped QR-code list: a title, a tab, a view type, a checked flag, a parent
 * name and child entities. It also tells RecyclerView's DiffUtil how to compare rows.
 * DIFF_CALLBACK treats rows with the same title and tab as the same item. It then uses equals,
 * which compares all six fields, to decide whether the contents changed. equals and hashCode read
 * the same fields, so they stay consistent.
 */
package com.obralix.qrcode2023.data.models.qr

import androidx.recyclerview.widget.DiffUtil
import java.io.Serializable
import java.util.Objects

open class QRCodeView : Serializable {

    var title: String = ""
    var tab: Int = 0
    var itemViewType = 0
    var listChildItem: List<QRCodeEntity> = emptyList()
    var isChecked = false
    var parentName: String = ""

    companion object {
        /**
         * Example: an old row and a new row both titled "A" on tab 1, differing only in isChecked,
         * count as the same item with changed contents, so DiffUtil updates the row instead of
         * removing and reinserting it.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<QRCodeView> =
            object : DiffUtil.ItemCallback<QRCodeView>() {
                override fun areItemsTheSame(
                    oldItem: QRCodeView, newItem: QRCodeView
                ): Boolean {
                    return oldItem.title == newItem.title && oldItem.tab == newItem.tab
                }

                override fun areContentsTheSame(
                    oldItem: QRCodeView, newItem: QRCodeView
                ): Boolean {
                    return oldItem == newItem
                }

                override fun getChangePayload(
                    oldItem: QRCodeView,
                    newItem: QRCodeView
                ): Any? {
                    // The payload is the whole new row, so a bind that takes payloads receives the
                    // updated object directly.
                    return newItem
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Because of the exact class check, an instance of a subclass never equals a plain
        // QRCodeView.
        if (other == null || javaClass != other.javaClass)
            return false
        val that = other as QRCodeView?
        return (Objects.equals(that!!.tab, tab)
                && Objects.equals(that.isChecked, isChecked)
                && Objects.equals(that.itemViewType, itemViewType)
                && Objects.equals(that.title, title)
                && Objects.equals(that.listChildItem, listChildItem)
                && Objects.equals(that.parentName, parentName))
    }

    override fun hashCode(): Int {
        var result = tab
        result = 31 * result + itemViewType
        // A List hashes element by element, so this result depends on each child's hashCode.
        result = 31 * result + listChildItem.hashCode()
        result = 31 * result + parentName.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }
}
