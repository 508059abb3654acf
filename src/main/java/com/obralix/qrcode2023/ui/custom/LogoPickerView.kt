/*
 * Shows logo choices in a spanned grid, passes a tapped logo to a LogoPickerListener, and lets
 * callers mark items as selected by position. The adapter and layout manager are created only in
 * onFinishInflate, so setListLogo and selectItem have no effect on the grid before that. The
 * listener is read when a click happens, so it can be set at any time.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import adapter.ImageSelectAdapter
import app.elvirio.LogoSetting
import app.binding.LogoPickerViewBinding
import com.obralix.qrcode2023.ui.custom.spannedgridlayoutmanager.SpannedGridLayoutManager

class LogoPickerView(context: Context, attributeSet: AttributeSet?) :
    LinearLayoutCompat(context, attributeSet) {
    private var binding: LogoPickerViewBinding? =
        LogoPickerViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: LogoPickerListener? = null
    private var logos: List<LogoSetting> = emptyList()

    private var adapter: ImageSelectAdapter? = null

    interface LogoPickerListener {
        fun onLogoSelected(logo: LogoSetting)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding?.let { item ->
            adapter = ImageSelectAdapter(object : ImageSelectAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: LogoSetting) {
                    listener?.onLogoSelected(item)
                }
            })
            // The span lambda asks the adapter for the view type at each position, so the span
            // sizes follow the items last given through setListLogo.
            val gridLayoutManager =
                SpannedGridLayoutManager(
                    { position ->
                        // Items of view type 3 take three columns, all others one.
                        if (adapter?.getItemViewType(position) == 3) {
                            SpannedGridLayoutManager.SpanSize(3, 1)
                        } else {
                            SpannedGridLayoutManager.SpanSize(1, 1)
                        }
                    },
                    7,
                    1.0f
                )

            item.recyclerPickerView.layoutManager = gridLayoutManager
            item.recyclerPickerView.adapter = adapter
        }
    }

    fun setListLogo(list: List<LogoSetting>) {
        this.logos = list
        adapter?.setItems(list)
    }

    fun setListener(listener: LogoPickerListener) {
        this.listener = listener
    }

    /**
     * Passes the position and flag to the adapter unchanged. Nothing here checks the range of
     * position, and the listener is not told.
     */
    fun selectItem(position: Int, isSelected: Boolean) {
        adapter?.updateSelection(position, isSelected)
    }
}
