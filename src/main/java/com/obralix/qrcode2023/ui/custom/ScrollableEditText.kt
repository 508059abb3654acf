package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class ScrollableEditText : AppCompatEditText {

    /**
     * A null context throws NullPointerException here, before super runs.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Re-measuring on every edit lets the view's height follow the number of lines.
        requestLayout() // Yêu cầu đo và bố trí lại giao diện
        invalidate() // Yêu cầu vẽ lại giao diện
    }
}
