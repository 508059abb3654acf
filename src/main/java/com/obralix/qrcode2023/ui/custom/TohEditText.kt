package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import com.obralix.qrcode.R
import app.binding.TohEditTextBinding
import app.qrcode2.clearInputAndFocus
import app.qrcode2.hide
import app.qrcode2.show

class TohEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
): RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Read once in init; branches 0 to 5 have their own hint and error choices in updateHint and
     * setError.
     */
    private var mode = 0

    private val binding: TohEditTextBinding
    /**
     * Posts to the main thread so the delayed check can touch views; removing its callbacks
     * affects only this view's pending checks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null

    init {
        val arr = context.obtainStyledAttributes(
            attrs, R.styleable.TohEditText, 0, 0
        )

        // Input kind set from XML; selects the hints and errors shown
        mode = arr.getInt(0, 0)

        // Recycled right after the single read, before the layout is inflated.
        arr.recycle()

        binding = TohEditTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun setComVisible(visibility: Boolean) {
        binding.layoutExt.let {
            if (visibility) it.comText.show() else it.comText.hide()
        }
    }

    /**
     * The http and https chips are always shown or hidden together.
     */
    private fun setHttpVisible(visibility: Boolean) {
        binding.layoutExt.let {
            if (visibility) {
                it.httpText.show()
                it.httpsText.show()
            } else {
                it.httpText.hide()
                it.httpsText.hide()
            }
        }
    }

    private fun setWwwVisible(visibility: Boolean) {
        binding.layoutExt.let {
            if (visibility) it.wwwText.show() else it.wwwText.hide()
        }
    }

    private fun setExtVisible(visibility: Boolean) {
        binding.layoutExt.let {
            if (visibility) it.contentLayout.show() else it.contentLayout.hide()
        }
    }

    /**
     * For example, mode 4 with pos 2 sets the channel id hint and hides the chip row, while mode 0
     * with pos 0 sets the link hint and shows it.
     */
    fun updateHint(pos: Int) {
        // Kept as the hint for mode 0 with a non-zero pos and for modes 2 and 3 with pos 0.
        var hintMsgRes = R.string.lbl_user_name
        val editText = binding.editText
        when (mode) {
            0 -> {
                if (pos == 0) {
                    hintMsgRes = R.string.lbl_link
                    setExtVisible(true)
                } else {
                    setExtVisible(false)
                }
            }

            1 -> {
                if (pos == 0) {
                    hintMsgRes = R.string.lbl_facebook_id
                    setExtVisible(false)
                } else {
                    hintMsgRes = R.string.lbl_url
                    setExtVisible(true)
                }
            }

            2, 3 -> {
                if (pos == 0) {
                    setExtVisible(false)
                } else {
                    hintMsgRes = R.string.lbl_url
                    setExtVisible(true)
                }
            }

            4 -> {
                when (pos) {
                    0 -> {
                        hintMsgRes = R.string.lbl_youtube_url
                        setExtVisible(true)
                    }

                    1 -> {
                        hintMsgRes = R.string.lbl_youtube_video_id
                        setExtVisible(false)
                    }

                    else -> {
                        hintMsgRes = R.string.lbl_youtube_channel_id
                        setExtVisible(false)
                    }
                }
            }

            5 -> {
                hintMsgRes = R.string.lbl_string_http
                setExtVisible(true)
            }

            else -> {
                hintMsgRes = 0

            }
        }
        editText.setHint(hintMsgRes)
    }


    fun clearError() {
        val editText = binding.editText
        if (editText.error != null) {
            editText.error = null
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_www -> {
                getEditText().apply {
                    // Inserts at the cursor, not at the start of the text.
                    val pos = selectionStart
                    text.insert(pos, "www.")
                }
            }

            R.id.tv_com -> {
                getEditText().apply {
                    // Appends to the end; setText resets the cursor, so setSelection moves it back
                    // to the end.
                    val newString = "${text}.com"
                    setText(newString)
                    setSelection(newString.length)
                }
            }

            R.id.tv_http -> {
                getEditText().apply {
                    val value = text.toString()
                    if (value.startsWith("https")) {
                        val newString = value.replaceFirst("https", "http")
                        setText(newString)
                        setSelection(text.length)
                    } else if (!value.startsWith("http")) {
                        val newString = "http://$value"
                        setText(newString)
                        setSelection(newString.length)
                    }
                }
            }

            R.id.tv_https -> {
                getEditText().apply {
                    val value = text.toString()
                    if (value.startsWith("http") && !value.startsWith("https")) {
                        val newString = value.replaceFirst("http", "https")
                        setText(newString)
                        setSelection(text.length)
                    } else if (!value.startsWith("https")) {
                        val newString = "https://$value"
                        setText(newString)
                        setSelection(newString.length)
                    }
                }
            }

            R.id.iv_clear -> {
                binding.editText.clearInputAndFocus()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Starts with the hint for option 0 of the current mode.
        updateHint(0)

        binding.ivClear.setOnClickListener(this)
        binding.layoutExt.comText.setOnClickListener(this)
        binding.layoutExt.wwwText.setOnClickListener(this)
        binding.layoutExt.httpText.setOnClickListener(this)
        binding.layoutExt.httpsText.setOnClickListener(this)

        // Runs before every edit and drops any check still waiting, so a burst of typing leaves at
        // most one check queued.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                handler.removeCallbacksAndMessages(null)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()

                // Re-check the helper buttons once typing pauses for 200 ms
                pendingRunnable = InputValidationRunnable(
                    input = value,
                    editor = this@TohEditText
                )

                handler.postDelayed(pendingRunnable!!, 200L)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Follows the same mode and pos table as updateHint; for example, mode 0 with pos 1 shows the
     * user name error.
     */
    fun setError(pos: Int) {
        val editText = binding.editText
        val error = when (mode) {
            0 -> {
                if (pos == 0) {
                    R.string.error_input_url
                } else {
                    R.string.error_input_user_name
                }
            }

            1 -> {
                if (pos == 0) {
                    R.string.error_facebook_id
                } else {
                    R.string.error_url
                }
            }

            2, 3 -> {
                if (pos == 0) {
                    R.string.error_input_user_name
                } else {
                    R.string.error_url
                }
            }

            4 -> {
                when (pos) {
                    0 -> R.string.error_youtube_url
                    1 -> R.string.error_youtube_id
                    else -> R.string.error_youtube_channel
                }
            }

            5 -> R.string.error_url
            else -> {
                0
            }
        }

        // The message lasts until the next debounced check, which calls clearError.
        editText.error = editText.context.getString(error)
    }

    fun getEditText(): AutoCompleteTextView {
        return this.binding.editText
    }

    /**
     * Surrounding whitespace is removed, so "  a.com " gives "a.com".
     */
    fun getText(): String {
        return this.binding.editText.text.toString().trim()
    }


    /**
     * Holds the text as it was when posted; as a nested class it can reach TohEditText's private
     * helpers and binding.
     */
    private class InputValidationRunnable(
        val input: String,
        val editor: TohEditText
    ) : Runnable {

        override fun run() {
            if (input.contains("https://") || input.contains("http://")) {
                editor.setHttpVisible(false)
            } else {
                editor.setHttpVisible(true)
            }
            // For "google.com", www is hidden because of the ".com" ending, and the .com chip is
            // hidden by the next check.
            if (input.contains("www.") || input.endsWith(".com")) {
                editor.setWwwVisible(false)
            } else {
                editor.setWwwVisible(true)
            }

            if (input.contains(".com")) {
                editor.setComVisible(false)
            } else {
                editor.setComVisible(true)
            }
            val ivClear = editor.binding.ivClear
            // The clear icon shows only while the field holds at least one character.
            if (input.isEmpty()) {
                ivClear.hide()
            } else {
                ivClear.show()
            }

            editor.clearError()
        }


    }

}
