/*
 * An auto-complete field that, while it has focus, asks its parent not to intercept touches. This
 * keeps drags inside the field from being taken by a scrolling container.
 */
package com.obralix.qrcode2023.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class CustomAutoCompleteTextView(context: Context, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context, attrs) {
    init {
        setupTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        setOnTouchListener { view, event ->
            if (hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                // A scroll action hands interception back to the parent and is consumed. All other
                // events return false, so the field handles them as usual.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            return@setOnTouchListener false
        }
    }
}
