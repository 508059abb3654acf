/*
 * Shows a scanned Facebook code. onFragmentReady casts the base class's qrDetail to QRFacebook,
 * and the content and extra-field builders format its display text as bold HTML. The display text
 * is the code's text, or raw_data when the text is empty. Each click handler logs an action under
 * scan_result_screen through Tracker. It then passes the display text to
 * QrActionHelper.openContent, or passes raw_data to openFacebook. All handlers read the lateinit
 * qrFacebook, so they need onFragmentReady to have run first.
 */
package app.result

import android.view.View
import app.binding.LayoutExtraFacebookResultBinding
import app.qr.base.QrTextFragment
import app.util.QrActionHelper
import app.util.setSafeClick
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRFacebook
import com.obralix.qrcode_theme.tracking.Tracker

class FacebookResultFragment : QrTextFragment() {

    private lateinit var layoutBinding: LayoutExtraFacebookResultBinding

    private lateinit var qrFacebook: QRFacebook

    override fun createContentView(): View {
        layoutBinding = LayoutExtraFacebookResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()

        setSafeClick(layoutBinding.viewChildMore.root) {
            onImageClicked(layoutBinding.viewChildMore.root)
        }
        setSafeClick(layoutBinding.viewChildOpenBrowser.root) {
            Tracker.log("scan_result_screen", "ac_open_browser")
            QrActionHelper.openContent(requireContext(), getDisplayText(qrFacebook))
        }
        setSafeClick(layoutBinding.viewChildOpenFacebook.root) {
            Tracker.log("scan_result_screen", "ac_open_facebook")
            // Unlike the browser and search actions, this passes raw_data directly rather than the
            // text-with-fallback from getDisplayText.
            QrActionHelper.openFacebook(requireContext(), qrFacebook.raw_data)
        }
        setSafeClick(layoutBinding.viewChildSearchOnline.root) {
            Tracker.log("scan_result_screen", "ac_search_online")
            QrActionHelper.openContent(requireContext(), getDisplayText(qrFacebook))
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        qrFacebook = qrCodeEntity.qrDetail!! as QRFacebook
    }

    override fun getContentText(): String {
        val buffer = StringBuilder()
        val text = getDisplayText(qrFacebook)
        // Returns an empty string when both text and raw_data are empty, instead of an empty
        // <b></b> pair.
        if (text.isNotEmpty()) {
            buffer.append("<b>$text</b>")
        }
        return buffer.toString()
    }

    private fun getDisplayText(qrFacebook: QRFacebook): String {
        return qrFacebook.text.ifEmpty { qrFacebook.raw_data }
    }

    override fun getExtraFieldOne(): String {
        return  "" + (buildLinkText())
    }

    private fun buildLinkText(): String {
        return buildString {
            val url = getDisplayText(qrFacebook)
            // For display text abc the result is the lbl_link label followed by ": <b>abc</b>"; an
            // empty display text gives an empty string.
            if (url.isNotEmpty())
                append(getString(R.string.lbl_link)).append(": <b>").append(url).append("</b>")
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_facebook)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_logo_fb
    }
}
