/*
 * Shows the result screen of a scanned YouTube code: the view is inflated from its binding, four
 * action rows get click handlers, and the code's detail is read as a QRYoutube once the fragment
 * is ready. Each text getter builds HTML with the value in bold from the code's text, or from its
 * raw data when the text is empty. The getters and handlers rely on onFragmentReady having run
 * first.
 */
package app.result

import android.view.View
import app.binding.ExtraYoutubeResultBinding
import app.qr.base.QrTextFragment
import app.util.QrActionHelper
import app.util.setSafeClick
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRYoutube
import com.obralix.qrcode_theme.tracking.Tracker

/**
 * Result screen for a scanned YouTube code: open in the browser or the YouTube app, search online.
 */
class YoutubeResultFragment : QrTextFragment() {

    private lateinit var layoutBinding: ExtraYoutubeResultBinding

    /**
     * Set in onFragmentReady; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var qrYoutube: QRYoutube

    override fun createContentView(): View {
        layoutBinding = ExtraYoutubeResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()

        setSafeClick(layoutBinding.viewChildMore.root) {
            onImageClicked(layoutBinding.viewChildMore.root)
        }
        setSafeClick(layoutBinding.viewChildOpenBrowser.root) {
            Tracker.log("scan_result_screen", "ac_open_browser")
            // Opens the same text as the search row below; only the logged action differs.
            QrActionHelper.openContent(requireContext(), getDisplayText(qrYoutube))
        }
        setSafeClick(layoutBinding.viewChildOpenYoutube.root) {
            Tracker.log("scan_result_screen", "ac_open_youtube")
            QrActionHelper.openYoutube(requireContext(), qrYoutube.raw_data)
        }
        setSafeClick(layoutBinding.viewChildSearchOnline.root) {
            Tracker.log("scan_result_screen", "ac_search_online")
            QrActionHelper.openContent(requireContext(), getDisplayText(qrYoutube))
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // A null detail or one of another type throws here.
        qrYoutube = qrCodeEntity.qrDetail!! as QRYoutube
    }

    override fun getContentText(): String {
        val text = getDisplayText(qrYoutube)
        return if (text.isNotEmpty()) "<b>$text</b>" else ""
    }

    private fun getDisplayText(qrYoutube: QRYoutube): String {
        // Example: text "" and raw_data "abc" gives "abc"; a non-empty text always wins.
        return qrYoutube.text.ifEmpty { qrYoutube.raw_data }
    }

    override fun getExtraFieldOne(): String {
        val url = getDisplayText(qrYoutube)
        // Empty when both text and raw data are empty, so no "Link:" label is shown without a
        // value.
        return if (url.isNotEmpty()) "${getString(R.string.lbl_link)}: <b>$url</b>" else ""
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_youtube)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_logo_youtube
    }
}
