/*
 * A horizontal chip list of colours, plus a picker dialog for custom colours. setColors stores the
 * list and the current hex value and passes the list to the adapter. Because onFinishInflate
 * creates the adapter, calls made before inflation ends store the list but never reach the chips.
 * Adapter callbacks update selectedColor and report choices to the ColorSelectionListener. The
 * delete callback instead opens the dialog, starting from selectedColor, and reports the picked
 * colour at that position. setPrefName must run before the dialog opens, because it decides
 * whether the alpha slider is shown.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elvirio.ColorItem
import app.scan.EditImageQRViewModel.Companion.ToolType
import adapter.ChipListAdapter
import com.blankj.utilcode.util.GsonUtils
import com.obralix.qrcode.R
import app.binding.ColorPickerViewBinding
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import timber.log.Timber

class ColorPickerView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {
    private var prefName: String = ""
    /**
     * Declared nullable, but the init block always assigns it during construction.
     */
    private var binding: ColorPickerViewBinding?
    private var adapter: ChipListAdapter? = null
    private var colors: List<ColorItem> = emptyList()
    /**
     * Hex string of the current choice, such as "#FF112233"; it stays empty until a colour is set
     * or picked.
     */
    private var selectedColor: String = ""

    fun setColors(list: List<ColorItem>, currentColor: ColorItem) {
        selectedColor = currentColor.hexColor
        colors = list
        adapter?.setItems(list)
    }

    private var listener: ColorSelectionListener? = null

    init {
        binding = ColorPickerViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val currentBinding = binding
        if (currentBinding != null) {
            adapter = ChipListAdapter(object : ChipListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: ColorItem) {
                    Timber.d("Color select: ${item.hexColor}")
                    selectedColor = item.hexColor
                    listener?.onColorSelected(item, position)
                }

                override fun onItemDelete(position: Int) {
                    showColorDialog { it ->
                        Timber.d("it.hexCode: #${it.hexCode} ---- it.hexCode: #${it.hexCode}")
                        val item = ColorItem(
                            "#${it.hexCode}",
                            false,
                            Color.parseColor("#${it.hexCode}")
                        )

                        // using hexColor
                        selectedColor = String.format("#%08X", 0xFFFFFFFF and it.color.toLong())
                        // The mask above keeps only the low 32 bits, so %08X prints exactly eight
                        // digits. For example, color -16777216 becomes 0xFF000000, which is
                        // written as "#FF000000".
                        listener?.onColorSelected(item, position)
                        // The adapter marks the position that was tapped as selected, and that
                        // position now holds the custom colour.
                        adapter?.setSelectedPosition(position)
                    }
                }

                override fun onClearAll() {
                    // Resets to the first colour at position 0, so colors must be non-empty when
                    // this fires.
                    listener?.onColorSelected(colors[0], 0)
                }
            })

            currentBinding.recyclerViewColor.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            currentBinding.recyclerViewColor.adapter = adapter
        }
    }

    fun setListener(listener: ColorSelectionListener) {
        this.listener = listener
    }

    fun setPrefName(type: String) {
        prefName = type
    }

    private fun showColorDialog(callBack: (ColorEnvelope) -> Unit) {
        val builder = ColorPickerDialog.Builder(context)
            .setTitle(context.getString(R.string.lbl_title_dialog_picker))
            .setPositiveButton(R.string.lbl_confirm, ColorEnvelopeListener { envelope, _ ->
                Timber.d("Pick color in here ${GsonUtils.toJson(envelope)}")
                // The callback runs only on confirm; Cancel just dismisses the dialog and reports
                // nothing.
                callBack(envelope)
            })
            .attachBrightnessSlideBar(true)
            .setNegativeButton(context.getString(R.string.lbl_cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }.setBottomSpace(12)

        // The alpha slider is left off when prefName matches the BACKGROUND or FOREGROUND label,
        // so those colours stay opaque.
        if (prefName == ToolType.BACKGROUND.label || prefName == ToolType.FOREGROUND.label)
            builder.attachAlphaSlideBar(false) // remove transparency if foreground or background
        // An empty selectedColor (the default chip, e.g. a saved "none" frame colour) starts the
        // picker at black, since parseColor("") would throw.
        builder.colorPickerView.setInitialColor(Color.parseColor(selectedColor.ifEmpty { "#000000" }))
        val colorPickerDialog = builder.create()
        colorPickerDialog.show()
    }

    interface ColorSelectionListener {
        fun onColorSelected(item: ColorItem, position: Int)
    }
}
