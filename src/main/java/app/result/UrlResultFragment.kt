/*
 * Shows an app or URL result from a stored QRApp. The open-browser item opens its raw data, and
 * the search-online item opens its package name. The text builders format contentDisplay and the
 * creation time as HTML fields for the base fragment.
 */
package app.result

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import app.binding.ExtraAppResultBinding
import app.qr.base.QrTextFragment
import app.util.QrActionHelper
import app.util.ShareUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRApp

class UrlResultFragment : QrTextFragment() {
    /**
     * Set in onFragmentReady. The click handlers read it, so a tap before then would fail on the
     * uninitialized property.
     */
    private lateinit var qrApp: QRApp
    private lateinit var layoutBinding: ExtraAppResultBinding

    override fun createContentView(): View {
        layoutBinding = ExtraAppResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        with(layoutBinding) {
            ShareUtils.runOnClick(openBrowserItem.root) {
                // A null rawData makes this tap do nothing.
                qrApp.rawData?.let { url ->
                    QrActionHelper.openContent(requireContext(), url)
                }
            }
            ShareUtils.runOnClick(moreItem.root) { onImageClicked(moreItem.root) }
            ShareUtils.runOnClick(searchOnlineItem.root) {
                QrActionHelper.openContent(requireContext(), qrApp.packageName)
            }
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Requires qrDetail to be a non-null QRApp; otherwise the !! or the cast throws.
        qrApp = qrCodeEntity.qrDetail!! as QRApp
    }

    override fun getContentText(): String {
        // Returns contentDisplay as a string, or an empty string when it is null or empty.
        return SpannableStringBuilder().apply {
            val content: CharSequence? = qrApp.contentDisplay
            if (!content.isNullOrEmpty()) {
                val boldStyle = StyleSpan(Typeface.BOLD)
                // start is the length before appending, so the span covers exactly the appended
                // content. It is 0 here because the builder starts empty.
                val start = length
                append(content)
                setSpan(boldStyle, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }.toString()
    }

    private fun buildUrlText(): String {
        return with(StringBuilder()) {
            val url = qrApp.contentDisplay
            if (!url.isNullOrEmpty()) {
                // Because of the trailing <br/>, a non-empty result ends with a line break. A null
                // or empty contentDisplay gives an empty string.
                append("${getString(R.string.lbl_url)}: <b>")
                    .append(url)
                    .append("</b>")
                    .append("<br/>")
            }
            toString()
        }
    }

    override fun getExtraFieldOne(): String {
        return with(StringBuilder()) {
            append(buildUrlText())
            toString()
        }
    }

    override fun getExtraFieldTwo(): String {
        return with(StringBuilder()) {
            // An empty formatted date leaves the second field empty.
            val date = formatCreatedDate()
            if (date.isNotEmpty()) {
                append("${getString(R.string.lbl_time)}: <b>$date</b>")
            }
            toString()
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_app)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_app
    }
}
