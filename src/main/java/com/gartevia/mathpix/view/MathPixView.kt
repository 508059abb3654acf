package com.gartevia.mathpix.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView

/**
 * The callback receives the script's result serialised as JSON, so the HTML arrives as a quoted,
 * escaped string rather than raw markup.
 */
class MathPixView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    // Các callback của WebView
    public var onUpdate: ((WebView) -> Unit)? = null
    var onGetContent: ((String) -> Unit)? = null
    var onCallback: ((String) -> Unit)? = null

    // Lấy nội dung HTML từ WebView
    public fun getContentFromWebView() {
        // Đánh giá JavaScript để lấy nội dung của WebView
        this.evaluateJavascript(
            "(function() { return document.documentElement.innerHTML; })();",
        ) { htmlContent ->
            Log.d("MathPixView", "HTML Content: $htmlContent")
            onGetContent?.invoke(htmlContent)
        }
    }


    companion object
}
