/*
 * Text view that, once inflated, forces single-line marquee scrolling and selects itself, since a
 * marquee only runs while the view is selected or focused.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isSingleLine = true
        // -1 repeats the marquee indefinitely
        setMarqueeRepeatLimit(-1)
        isSelected = true
    }

}
