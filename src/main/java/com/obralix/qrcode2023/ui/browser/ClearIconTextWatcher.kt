/*
 * Shows the browser binding's clear icon whenever the watched text field holds any text, and hides
 * it once the field is emptied.
 */
package com.obralix.qrcode2023.ui.browser

import android.text.Editable
import android.text.TextWatcher
import app.binding.MyBrowserActivityBinding as ActivityBrowserBinding
import app.qrcode2.hide
import app.qrcode2.show

class ClearIconTextWatcher(private val binding: ActivityBrowserBinding) : TextWatcher {
    /**
     * Only the settled text decides visibility, so both earlier callbacks do nothing.
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isNotEmpty()) {
            binding.ivClear.show()
        } else {
            binding.ivClear.hide()
        }
    }
}
