/*
 * Opens the URL passed in the "DATA" extra in a WebView, with an editable address bar, a progress
 * line and an error label. onCreate inflates the binding, then wires the back arrow, the
 * address-bar listeners and the WebView, in that order; without the extra the activity finishes at
 * once. currentUrl is the shared state: it is set from the extra, from the GO key and from in-page
 * navigation, and it is written back into the bar when the keyboard closes, so text the user typed
 * but did not submit is discarded. The WebViewClient callbacks keep the bar, the progress line and
 * the error label in step with each page load.
 */
package com.obralix.qrcode2023.ui.browser

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.KeyboardUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView
import app.binding.MyBrowserActivityBinding
import app.qr.base.BaseBannerActivity
import app.qrcode2.hide
import app.qrcode2.makeInvisible
import app.qrcode2.show
import app.util.setOnClickAction
import app.util.showToast
import timber.log.Timber

class MyBrowserActivity : BaseBannerActivity(), KeyboardUtils.OnSoftInputChangedListener {
    private lateinit var binding: MyBrowserActivityBinding

    /**
     * Last URL committed by the extra, the GO key or link navigation; the bar reverts to this
     * value when the keyboard hides.
     */
    private var currentUrl = ""

    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.lineProgressBar.show()
        } else {
            binding.lineProgressBar.makeInvisible()
        }
    }

    /**
     * Focus is cleared before the keyboard is dismissed. The call runs after a GO submission and
     * in onPause.
     */
    private fun hideKeyboard() {
        binding.edtWeb.clearFocus()
        val keyboard = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.hideSoftInputFromWindow(binding.edtWeb.windowToken, 0)
    }

    private fun setupListeners() {
        // Handle URL Edit text enter button
        binding.edtWeb.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // The text is loaded exactly as typed; no scheme is added.
                currentUrl = binding.edtWeb.text.toString()
                // An empty entry shows a toast but still returns true, so the GO action counts as
                // handled and no load happens.
                return@setOnEditorActionListener if (currentUrl.isEmpty()) {
                    showToast(this, getString(R.string.msg_url_empty))
                    true
                } else {
                    binding.webView.loadUrl(currentUrl)
                    hideKeyboard()
                    return@setOnEditorActionListener true
                }
            }
            // Any other IME action returns false, so it gets the default handling.
            false
        }

        // Handle watcher for: clear icon
        binding.edtWeb.addTextChangedListener(ClearIconWatcher(binding))

        // Clear URL button
        binding.ivClear.setOnClickListener {
            // The bar takes focus before it is emptied, and setUrlText puts the cursor at position
            // 0.
            binding.edtWeb.requestFocus()
            setUrlText(binding.edtWeb, "")
        }

        // Register keyboard state change listener
        KeyboardUtils.registerSoftInputChangedListener(this, this)
    }

    private fun setupBackButton() {
        binding.ivBack.setOnClickAction {
            // The header arrow passes false, so it finishes the activity even when the WebView has
            // history. Only the hardware back key steps back through pages.
            goBackOrFinish(false)
        }
    }

    private fun goBackOrFinish(allowWebBack: Boolean) {
        // Going back within the WebView needs both history and permission from the caller.
        // Otherwise the activity closes.
        if (binding.webView.canGoBack() && allowWebBack) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    private fun setUrlText(view: CustomAutoCompleteTextView, text: String) {
        view.setText(text)
        view.setSelection(text.length)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        if (intent.hasExtra("DATA")) {
            // An extra that is present but null becomes "", and that value is still loaded below.
            currentUrl = intent.extras?.getString("DATA").orEmpty()

            Timber.d("URL = $currentUrl")

            with(binding.webView.settings) {
                domStorageEnabled = true
                loadsImagesAutomatically = true
                // Lets HTTPS pages load some HTTP subresources, following the WebView
                // compatibility policy.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                loadsImagesAutomatically = true
                javaScriptEnabled = true
            }

            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // The progress line spans from onPageStarted to here, once per page load.
                    setProgressVisible(false)
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    setProgressVisible(true)
                    // A new load hides any SSL message left from the previous page.
                    binding.tvErrorMessage.hide()
                    // This writes the started URL, including a redirect target, straight into the
                    // bar. currentUrl is not changed and the cursor is not moved.
                    binding.edtWeb.setText(url.orEmpty())
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // WebResourceError getters exist from API 23, so on older devices the error is
                    // passed on without being logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Timber.d("onReceivedError : ${error?.errorCode} -> ${error?.description}")
                    }
                    super.onReceivedError(view, request, error)
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    Timber.d("onReceivedHttpError : ${errorResponse?.statusCode}")
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    Timber.d("onReceivedSslError : ${error?.primaryError}")
                    // The primary SSL error code picks the message shown; any code not listed
                    // falls back to the generic invalid message.
                    error?.let {
                        val message: Int =
                            when (it.primaryError) {
                                SslError.SSL_DATE_INVALID -> {
                                    R.string.msg_ssl_error_date_invalid
                                }
                                SslError.SSL_EXPIRED -> {
                                    R.string.msg_ssl_error_expired
                                }
                                SslError.SSL_IDMISMATCH -> {
                                    R.string.msg_ssl_error_idmismatch
                                }
                                SslError.SSL_NOTYETVALID -> {
                                    R.string.msg_ssl_error_not_net_valid
                                }
                                SslError.SSL_UNTRUSTED -> {
                                    R.string.msg_ssl_error_untrusted
                                }
                                else -> {
                                    R.string.msg_ssl_error_invalid
                                }
                            }

                        binding.tvErrorMessage.show()
                        binding.tvErrorMessage.setText(message)
                    }
                    // The default WebViewClient handling cancels the load, so the page does not
                    // proceed after the message is shown.
                    super.onReceivedSslError(view, handler, error)
                }

                // Returning false lets the WebView load http and https links in place. Links with
                // other schemes, or a null request, return true and are dropped without being
                // opened anywhere.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    if (request != null && URLUtil.isNetworkUrl(request.url.toString())) {
                        currentUrl = request.url.toString()
                        setUrlText(binding.edtWeb, request.url.toString())
                        // setUrlText left the cursor at the end, so it is moved back to 0 to show
                        // the start of a long URL.
                        binding.edtWeb.setSelection(0)
                        return false
                    }
                    return true
                }
            }

            binding.webView.loadUrl(currentUrl)
            setUrlText(binding.edtWeb, currentUrl)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyBrowserActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBackButton()
        setupListeners()
        setupWebView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down events are handled here, and the back key is always consumed, so the base
        // class never sees it.
        if (event.action == android.view.KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                android.view.KeyEvent.KEYCODE_BACK -> {
                    goBackOrFinish(true)
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onSoftInputChanged(height: Int) {
        // A height under 200 counts as the keyboard being hidden. For example, typing "abc" and
        // then closing the keyboard puts the committed URL back in the bar.
        if (height < 200) {// Use to check keyboard hide or not
            setUrlText(binding.edtWeb, currentUrl)
        }
    }

    /**
     * Shows the clear icon only while the bar holds text. It also reacts to programmatic setText
     * calls such as the one in onPageStarted.
     */
    private class ClearIconWatcher(private val binding: MyBrowserActivityBinding) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            if (editable.toString().isNotEmpty()) {
                binding.ivClear.show()
            } else {
                binding.ivClear.hide()
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    }
}
