/*
 * Shows a scanned Instagram code. onFragmentReady casts the base class's qrDetail to QRInstagram,
 * and the content and extra-field builders format its display text as bold HTML. The display text
 * is the code's text, or raw_data when the text is empty. Each click handler logs an action under
 * scan_result_screen through Tracker, then passes that display text to QrActionHelper.openContent
 * or openInstagram. All handlers read the lateinit qrInstagram, so they need onFragmentReady to
 * have run first.
 */
package app.result

import android.view.View
import app.binding.ExtraInstagramResultBinding
import app.qr.base.QrTextFragment
import app.util.QrActionHelper
import app.util.setSafeClick
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRInstagram
import com.obralix.qrcode_theme.tracking.Tracker

class InstagramResultFragment : QrTextFragment() {

    private lateinit var layoutBinding: ExtraInstagramResultBinding

    private lateinit var qrInstagram: QRInstagram

    override fun createContentView(): View {
        layoutBinding = ExtraInstagramResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        setSafeClick(layoutBinding.viewChildMore.root) {
            onImageClicked(layoutBinding.viewChildMore.root)
        }
        setSafeClick(layoutBinding.viewChildOpenBrowser.root) {
            Tracker.log("scan_result_screen", "ac_open_browser")
            QrActionHelper.openContent(requireContext(), getDisplayText(qrInstagram))
        }
        setSafeClick(layoutBinding.viewChildOpenInstagram.root) {
            Tracker.log("scan_result_screen", "ac_open_instagram")
            // Passes the display text, so raw_data is used here only when the code's text is
            // empty.
            QrActionHelper.openInstagram(requireContext(), getDisplayText(qrInstagram))
        }
        setSafeClick(layoutBinding.viewChildSearchOnline.root) {
            Tracker.log("scan_result_screen", "ac_search_online")
            QrActionHelper.openContent(requireContext(), getDisplayText(qrInstagram))
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if qrDetail is null or is not a QRInstagram; reading qrInstagram before this line
        // runs throws UninitializedPropertyAccessException.
        qrInstagram = qrCodeEntity.qrDetail!! as QRInstagram
    }

    override fun getContentText(): String {
        val buffer = StringBuilder()
        val text = getDisplayText(qrInstagram)
        // An empty display text leaves the content empty rather than producing an empty <b></b>
        // pair.
        if (text.isNotEmpty()) {
            buffer.append("<b>$text</b>")
        }
        return buffer.toString()
    }

    private fun getDisplayText(qrInstagram: QRInstagram): String {
        return qrInstagram.text.ifEmpty { qrInstagram.raw_data }
    }

    override fun getExtraFieldOne(): String {
        return  "" + (buildLinkText())
    }

    private fun buildLinkText(): String {
        return buildString {
            val url = getDisplayText(qrInstagram)
            if (url.isNotEmpty())
                // For display text abc this appends the lbl_link label followed by ": <b>abc</b>";
                // otherwise the builder stays empty.
                append(getString(R.string.lbl_link)).append(": <b>").append(url).append("</b>")
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_instagram)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_logo_instagram
    }
}
