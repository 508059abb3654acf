/*
 * Shows the result screen for a scanned Twitter QR code. createContentView inflates the extra
 * layout, and onFragmentReady casts the entity's detail to QRTwitter. The text getters and click
 * handlers then read that stored value. Every text and action goes through getDisplayText, so an
 * empty text field falls back to the raw data everywhere. The content and link getters return HTML
 * fragments with the value in bold, or an empty string when there is nothing to show.
 */
package app.result

import android.view.View
import app.binding.LayoutExtraTwitterResultBinding
import app.qr.base.QrTextFragment
import app.util.QrActionHelper
import app.util.clickWithDelay
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRTwitter
import com.obralix.qrcode_theme.tracking.Tracker

class TwitterResultFragment : QrTextFragment() {
    /**
     * Assigned only in onFragmentReady; any getter or handler that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var qrTwitter: QRTwitter
    private lateinit var layoutBinding: LayoutExtraTwitterResultBinding

    override fun getTitleText(): String {
        return getString(R.string.lbl_twitter)
    }

    override fun createContentView(): View {
        layoutBinding = LayoutExtraTwitterResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        layoutBinding.viewChildMore.root.clickWithDelay {
            toggleViewMore(layoutBinding.viewChildMore.root)
        }
        // Open browser and search online both pass the same display text to openContent; only open
        // Twitter goes through openTwitter.
        layoutBinding.viewChildOpenBrowser.root.clickWithDelay {
            Tracker.log("scan_result_screen", "ac_open_browser")
            QrActionHelper.openContent(requireContext(), getDisplayText(qrTwitter))
        }
        layoutBinding.viewChildOpenTwitter.root.clickWithDelay {
            Tracker.log("scan_result_screen", "ac_open_twitter")
            QrActionHelper.openTwitter(requireContext(), getDisplayText(qrTwitter))
        }
        layoutBinding.viewChildSearchOnline.root.clickWithDelay {
            Tracker.log("scan_result_screen", "ac_search_online")
            QrActionHelper.openContent(requireContext(), getDisplayText(qrTwitter))
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if qrDetail is null or is not a QRTwitter, so this fragment only works for
        // Twitter results.
        qrTwitter = qrCodeEntity.qrDetail!! as QRTwitter
    }

    override fun getContentText(): String {
        val castedText = StringBuilder()
        val contentTwitter = getDisplayText(qrTwitter)
        if (contentTwitter.isNotEmpty()) {
            // A display text of "abc" yields "<b>abc</b>"; an empty display text leaves the result
            // empty.
            castedText.append("<b>").append(contentTwitter).append("</b>")
        }
        return castedText.toString()
    }

    override fun getExtraFieldOne(): String = StringBuilder().apply {
        append(buildLinkHtml())
    }.toString()

    override fun getDefaultIconRes(): Int = R.drawable.ic_logo_twitter

    private fun buildLinkHtml(): String {
        val displayedText = getDisplayText(qrTwitter)
        // Builds the lbl_link string, a colon and the bold text; an empty text drops the label
        // too.
        return if (displayedText.isNotEmpty()) {
            """${getString(R.string.lbl_link)}: <b>$displayedText</b>"""
        } else {
            ""
        }
    }

    // Falls back to the raw scanned data when the text is empty
    private fun getDisplayText(qrTwitter: QRTwitter): String = qrTwitter.text.ifEmpty { qrTwitter.raw_data }

    private fun toggleViewMore(vChild: View) {
        onImageClicked(vChild)
    }
}
