/*
 * Keeps at most one RadioButton checked across several rows, where the buttons do not share a
 * single radio group. Every row added by inflation or code has its RadioButtons wired to this
 * view's onClick. onFinishInflate records any button already checked in XML. Each click unchecks
 * the recorded button, checks the new one and reports the id through the listener set with
 * setCallbackClick.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import app.qrcode2.getChildViews

/**
 * Keeps a single RadioButton checked across rows of LinearLayoutCompat children.
 */
class ToggleButtonGroupTableLayout(context: Context?, attrs: AttributeSet?) :
    LinearLayoutCompat(context!!, attrs), View.OnClickListener {
    companion object

    /**
     * Stays null until a button is clicked or a checked button is found in onFinishInflate.
     */
    private var checkedButton: RadioButton? = null
    private var callback: OnButtonCheckedListener? = null
    /**
     * Each direct child must be a LinearLayoutCompat row, since the cast fails otherwise; only
     * that row's own RadioButton children get this listener.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        setChildrenOnClickListener(child as LinearLayoutCompat)
    }

    private fun setChildrenOnClickListener(row: LinearLayoutCompat) {
        val count = row.childCount
        for (i in 0 until count) {
            val child = row.getChildAt(i)
            if (child is RadioButton) {
                child.setOnClickListener(this)
            }
        }
    }

    /**
     * Returns -1 while nothing is selected.
     */
    val checkedRadioButtonId: Int
        get() = if (checkedButton != null) checkedButton!!.id else -1

    /**
     * Tapping the button that is already selected leaves it checked and sends no callback; only a
     * change of selection reaches the listener.
     */
    override fun onClick(v: View) {
        val button = v as RadioButton
        if (checkedButton != null) {
            checkedButton!!.isChecked = false
        }
        button.isChecked = true
        if (checkedButton == null || button.id != checkedButton!!.id) {
            // reset the checkedButton
            checkedButton = button
            callback?.onButtonChecked(checkedButton!!.id)
        }
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        setChildrenOnClickListener(child as LinearLayoutCompat)
    }

    /**
     * If several buttons are checked in XML, the last one in row order is recorded, and the others
     * are not unchecked here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // iterate it's children.
        val rows: MutableList<LinearLayoutCompat?> = ArrayList()
        for (v in this.getChildViews()) {
            if (v is LinearLayoutCompat) {
                rows.add(v)
            }
        }
        for (row in rows) {
            // for each row
            val rowchildren = row!!.getChildViews()
            val buttons: MutableList<RadioButton?> = ArrayList()
            for (v in rowchildren) {
                if (v is RadioButton) {
                    buttons.add(v)
                }
            }
            for (b in buttons) {
                if (b!!.isChecked) {
                    checkedButton = b
                }
            }
        }
    }

    fun setCallbackClick(callback: OnButtonCheckedListener) {
        this.callback = callback
    }

    interface OnButtonCheckedListener {
        fun onButtonChecked(buttonCheckedId: Int)
    }
}
