/*
 * Shows a scanned Spotify code and lets the user open it in Spotify or search the web for its
 * artist and song. onFragmentReady casts and stores the QRSpotify detail, which every text builder
 * and click handler then reads, so it must run first. The shown link falls back from text to
 * raw_data when text is empty, and both the content and the first extra field use that same
 * fallback. The open-browser and search-online buttons each log their own event and then both call
 * copySpotifyInfo.
 */
package app.result

import android.view.View
import app.binding.SpotifyExtraResultBinding
import app.qr.base.QrTextFragment
import app.util.QrActionHelper
import app.util.ShareUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRSpotify
import com.obralix.qrcode_theme.tracking.Tracker

class SpotifyResultFragment : QrTextFragment() {
    private lateinit var qrSpotify: QRSpotify
    private lateinit var layoutBinding: SpotifyExtraResultBinding

    /**
     * Uses raw_data only when text is empty; if both are empty, the callers produce an empty
     * string.
     */
    private fun getDisplayText(qrSpotify: QRSpotify): String {
        return qrSpotify.text.ifEmpty { qrSpotify.raw_data }
    }

    private fun buildLinkHtml(): String {
        var text = ""
        val displayText = getDisplayText(qrSpotify)
        if (displayText.isNotEmpty()) {
            text += "${getString(R.string.lbl_link)}: <b>${displayText}</b>"
        }
        return text
    }

    /**
     * Nothing is copied here: the method builds a search URL and opens it. Artist "A" with song
     * "B" gives SPOTIFY_SEARCH_URL + "A;B", a song alone gives ";B", and neither gives the bare
     * prefix.
     */
    private fun copySpotifyInfo() {
        var spotifyInfo = ""
        if (qrSpotify.artistName.isNotEmpty()) {
            spotifyInfo += qrSpotify.artistName
        }
        if (qrSpotify.songName.isNotEmpty()) {
            spotifyInfo += ";" + qrSpotify.songName
        }

        val spotifySearchUrl = QrActionHelper.SPOTIFY_SEARCH_URL + spotifyInfo
        QrActionHelper.openContent(requireContext(), spotifySearchUrl)
    }

    override fun createContentView(): View {
        layoutBinding = SpotifyExtraResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        ShareUtils.setOnClick(layoutBinding.viewChildMore.root) {
            // Passes the row's own root view to the base class's onImageClicked.
            onImageClicked(layoutBinding.viewChildMore.root)
        }
        ShareUtils.setOnClick(layoutBinding.viewChildOpenBrowser.root) {
            Tracker.log("scan_result_screen", "ac_open_browser")
            copySpotifyInfo()
        }
        ShareUtils.setOnClick(layoutBinding.viewChildSearchOnline.root) {
            Tracker.log("scan_result_screen", "ac_search_online")
            copySpotifyInfo()
        }
        ShareUtils.setOnClick(layoutBinding.viewChildOpenSpotify.root) {
            Tracker.log("scan_result_screen", "ac_open_spotify")
            QrActionHelper.openSpotify(requireContext(), qrSpotify)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if the detail is null or is not a QRSpotify.
        qrSpotify = qrCodeEntity.qrDetail!! as QRSpotify
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_spotify)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_logo_spotify
    }

    /**
     * Unlike the extra field, this shows the bold value without the link label.
     */
    override fun getContentText(): String {
        var text = ""
        val displayText = getDisplayText(qrSpotify)
        if (displayText.isNotEmpty()) {
            text += "<b>${displayText}</b>"
        }
        return text
    }

    override fun getExtraFieldOne(): String {
        var text = ""
        text += buildLinkHtml()
        return text
    }
}
