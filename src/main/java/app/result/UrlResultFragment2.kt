/*
 * Shows the result screen for a scanned website QR code. It inflates its layout, and
 * onFragmentReady casts the entity's detail to QRUrl. The getters and click handlers then read
 * that field. Shown text comes from contentDisplay, while the browser and search actions both pass
 * uri. Extra field one holds the URL line and extra field two the creation time, each as HTML with
 * a bold value, or empty when the value is empty.
 */
package app.result

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import app.binding.LayoutExtraUrlResultBinding
import app.qr.base.QrTextFragment
import app.util.QrActionHelper
import app.util.clickWithDelay
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRUrl
import com.obralix.qrcode_theme.tracking.Tracker

class UrlResultFragment2 : QrTextFragment() {
    /**
     * Assigned only in onFragmentReady; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var qrUrl: QRUrl
    private lateinit var layoutExtraUrlResult: LayoutExtraUrlResultBinding
    override fun getTitleText(): String {
        return getString(R.string.lbl_website)
    }

    override fun createContentView(): View {
        layoutExtraUrlResult = LayoutExtraUrlResultBinding.inflate(layoutInflater)
        return layoutExtraUrlResult.root
    }

    override fun setupViews() {
        super.setupViews()
        layoutExtraUrlResult.viewChildMore.root.clickWithDelay {
            toggleViewMore(layoutExtraUrlResult.viewChildMore.root)
        }

        layoutExtraUrlResult.viewChildOpenBrowser.root.clickWithDelay {
            Tracker.log("scan_result_screen", "ac_open_browser")
            QrActionHelper.openContent(requireContext(), qrUrl.uri)
        }

        layoutExtraUrlResult.viewChildSearchOnline.root.clickWithDelay {
            Tracker.log("scan_result_screen", "ac_search_online")
            QrActionHelper.openContent(requireContext(), qrUrl.uri)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if qrDetail is null or is not a QRUrl.
        qrUrl = qrCodeEntity.qrDetail!! as QRUrl
    }

    override fun getContentText(): String {
        var castedText = SpannableStringBuilder()
        val url = qrUrl.contentDisplay
        // An empty contentDisplay returns an empty string; otherwise the returned text is the URL.
        if (url.isNotEmpty()) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            val start = castedText.length
            castedText.append(url)
            castedText.setSpan(boldSpan, start, castedText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return castedText.toString()
    }

    override fun getExtraFieldOne(): String = StringBuilder().apply {
        append(buildDetailHtml())
    }.toString()

    override fun getExtraFieldTwo(): String = StringBuilder().apply {
        // An empty date omits the whole time line, label included; otherwise the result is the
        // lbl_time string, a colon and the bold date.
        val createdDate = formatCreatedDate()
        if (createdDate.isNotEmpty()) {
            append("""${getString(R.string.lbl_time)}: <b>$createdDate</b>""")
        }
    }.toString()

    private fun buildDetailHtml(): String {
        val url = qrUrl
        return StringBuilder().apply {
            // A contentDisplay of "a.io" gives the lbl_url string followed by ":
            // <b>a.io</b><br/>"; an empty contentDisplay yields "".
            if (url.contentDisplay.isNotEmpty()) {
                append("""${getString(R.string.lbl_url)}: <b>${url.contentDisplay}</b>""")
                append("<br/>")
            }
        }.toString()
    }

    override fun getDefaultIconRes(): Int = R.drawable.ic_url_func

    /**
     * Passes the tapped view on to onImageClicked, which the "more" row in setupViews relies on.
     */
    private fun toggleViewMore(vChild: View) {
        onImageClicked(vChild)
    }
}
