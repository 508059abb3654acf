/*
 * A text view that hides itself when its text becomes empty and shows itself again when text
 * appears, through a watcher added at construction.
 */
package com.obralix.qrcode2023.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.qrcode2.hide
import app.qrcode2.show

class CustomTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        setupTextWatcher()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTextWatcher() {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The superclass constructor applies any layout text before this init block adds the
            // watcher, so only text set later changes visibility.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    this@CustomTextView.show()
                } else {
                    this@CustomTextView.hide()
                }
            }

        })
    }
}
