/*
 * Shows a scanned PayPal QR code, inflating PaypalResultBinding for its buttons and reading the
 * entity's detail as QRPaypal in onFragmentReady. The browser, PayPal and search buttons all pass
 * the same raw_data to QrActionHelper.openContent and differ only in the event they log. The text
 * getters share one display string, which prefers the decoded text over the raw data.
 */
package app.result

import android.view.View
import app.binding.PaypalResultBinding
import app.qr.base.QrTextFragment
import app.util.QrActionHelper
import app.util.runAndUnbind
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRPaypal
import com.obralix.qrcode_theme.tracking.Tracker

class PaypalResultFragment : QrTextFragment() {

    private lateinit var paypalBinding: PaypalResultBinding
    /**
     * Assigned in onFragmentReady; every button handler and text getter reads it, so it must be
     * set before they run.
     */
    private lateinit var qrPaypal: QRPaypal

    override fun createContentView(): View {
        paypalBinding = PaypalResultBinding.inflate(layoutInflater)
        return paypalBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        paypalBinding.moreView.root.runAndUnbind {
            onImageClicked(paypalBinding.moreView.root)
        }

        paypalBinding.openBrowserView.root.runAndUnbind {
            Tracker.log("scan_result_screen", "ac_open_browser")
            QrActionHelper.openContent(requireContext(), qrPaypal.raw_data)
        }

        paypalBinding.openPaypalView.root.runAndUnbind {
            Tracker.log("scan_result_screen", "ac_open_paypal")
            QrActionHelper.openContent(requireContext(), qrPaypal.raw_data)
        }

        paypalBinding.searchOnlineView.root.runAndUnbind {
            Tracker.log("scan_result_screen", "ac_search_online")
            QrActionHelper.openContent(requireContext(), qrPaypal.raw_data)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // A null detail throws a NullPointerException here, and a detail of another QR type throws
        // a ClassCastException.
        qrPaypal = qrCodeEntity.qrDetail!! as QRPaypal
    }

    /**
     * Returns text when it is non-empty, else raw_data. If both are empty the result is empty, and
     * neither getter below adds anything.
     */
    private fun getDisplayText(qrPaypal: QRPaypal): String {
        return qrPaypal.text.takeIf {
            it.isNotEmpty()
        } ?: qrPaypal.raw_data
    }

    private fun buildPaypalText(): String = buildString {
        val displayText = getDisplayText(qrPaypal)
        if (displayText.isNotEmpty()) {
            append(getString(R.string.lbl_link))
                .append(": <b>")
                .append(displayText)
                .append("</b>")
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_paypal)
    }

    override fun getDefaultIconRes(): Int = R.drawable.ic_logo_paypal

    /**
     * Unlike getExtraFieldOne, this is the bare bold value with no label, so text "abc" gives
     * "<b>abc</b>".
     */
    override fun getContentText(): String = buildString {
        val displayText = getDisplayText(qrPaypal)
        if (displayText.isNotEmpty()) {
            append("<b>").append(displayText).append("</b>")
        }
    }

    /**
     * Carries the labeled link line, for example "<label>: <b>abc</b>". No second extra field is
     * overridden here.
     */
    override fun getExtraFieldOne(): String = buildString {
        append(buildPaypalText())
    }
}
