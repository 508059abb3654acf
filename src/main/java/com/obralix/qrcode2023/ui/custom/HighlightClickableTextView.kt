/*
 * Text view that holds a replaceable, nullable highlight callback and a public highlight colour,
 * initially blue, alongside the usual text view behaviour.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.functions.Function0 as Callback

class HighlightClickableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var clickListener: Callback<Unit>? = null
    var colorHighlight = Color.BLUE

    fun setOnHighlightClickListener(listener: Callback<Unit>?) {
        clickListener = listener
    }
}
