/*
 * A text view that drops a text selection on the next touch. When the selection is non-empty, each
 * ACTION_DOWN sets the same text again, which clears the highlight before normal dispatch.
 */
package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class CustomContentLongView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val start: Int = selectionStart
        val end: Int = selectionEnd
        // A negative bound means there is no selection, so focus is released instead.
        if (start < 0 || end < 0) {
            clearFocus()
        } else {
            if (start != end) {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val tempRestore: CharSequence = text
                    text = null
                    text = tempRestore
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
