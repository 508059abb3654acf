/*
 * Shows frame settings as a horizontal, clickable list and passes the tapped setting to a
 * FrameSettingListener. The adapter is created in onFinishInflate, so setListFrameSetting reaches
 * the list only after that. The listener is read when a click happens, so setListener may be
 * called before or after the items are set.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ColorListAdapter
import app.elvirio.FrameSetting
import app.binding.FrameSettingViewLayoutBinding

class FrameSettingView(context: Context, attributeSet: AttributeSet?) :
    LinearLayoutCompat(context, attributeSet) {
    private var binding: FrameSettingViewLayoutBinding? =
        FrameSettingViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: FrameSettingListener? = null
    /**
     * Holds the last list given; only setListFrameSetting pushes items into the adapter, and it
     * does so only once the adapter exists.
     */
    private var frameSettings: List<FrameSetting> = emptyList()

    private var adapter: ColorListAdapter? = null

    interface FrameSettingListener {
        fun onFrameSettingSelected(frameSetting: FrameSetting)
    }

    /**
     * Android calls this when the view is inflated from XML. Until then adapter is null, so a list
     * set earlier is stored but not shown.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding?.let { item ->
            adapter = ColorListAdapter(object : ColorListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: FrameSetting) {
                    listener?.onFrameSettingSelected(item)
                }
            })
            item.recyclerViewFrame.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            item.recyclerViewFrame.adapter = adapter
        }
    }

    fun setListFrameSetting(list: List<FrameSetting>) {
        this.frameSettings = list
        adapter?.setItems(list)
    }

    fun setListener(listener: FrameSettingListener) {
        this.listener = listener
    }
}
