/*
 * Underlines its text and tints it with the theme's tint_color only when applyUnderlineStyle is
 * called.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.UiUtils
import com.obralix.qrcode.R

class UnderlineTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun applyUnderlineStyle() {
        val paint = Paint()
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Replaces every paint flag, dropping any set earlier.
        paintFlags = paint.flags

        setTextColor(UiUtils.resolveThemeData(R.attr.tint_color, context))
    }
}
