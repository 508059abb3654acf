/*
 * Lists text position choices horizontally and passes the tapped choice to a TextPositionListener.
 * The LabelAdapter is created in onFinishInflate, so setListPosition updates the list only after
 * inflation. A list set earlier is kept in positions alone.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.LabelAdapter
import app.elvirio.TextPositionSetting
import app.binding.TextPositionViewLayoutBinding

class TextPositionPickerView(context: Context, attributeSet: AttributeSet?) :
    LinearLayoutCompat(context, attributeSet) {
    private var binding: TextPositionViewLayoutBinding? =
        TextPositionViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: TextPositionListener? = null
    private var positions: List<TextPositionSetting> = emptyList()

    private var adapter: LabelAdapter? = null

    /**
     * Android calls this after XML inflation. The click callback reads listener at click time, so
     * setListener may be called before or after this.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding?.let { item ->
            adapter = LabelAdapter(object : LabelAdapter.OnLabelClickListener {
                override fun onItemClick(position: Int, item: TextPositionSetting) {
                    listener?.onPositionSelected(item)
                }
            })
            item.recyclerViewTextPosition.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            item.recyclerViewTextPosition.adapter = adapter
        }
    }

    interface TextPositionListener {
        fun onPositionSelected(position: TextPositionSetting)
    }


    fun setListPosition(list: List<TextPositionSetting>) {
        this.positions = list
        adapter?.setItems(list)
    }

    fun setListener(listener: TextPositionListener) {
        this.listener = listener
    }
}
