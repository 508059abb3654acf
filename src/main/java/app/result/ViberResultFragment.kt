/*
 * Shows a scanned Viber code as a result screen. The raw scanned text appears in bold, and an
 * extra field shows the same text under a link label. onFragmentReady stores the detail as
 * QRViber, and only the search-online button reads it. The other buttons use the entity's raw text
 * or a fixed home URL. Each action button logs an event through Tracker before acting.
 */
package app.result

import android.view.View
import app.qr.base.QrTextFragment
import app.binding.LayoutExtraViberResultBinding
import app.util.QrActionHelper
import app.util.setOnSafeClick
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRViber
import com.obralix.qrcode_theme.tracking.Tracker

class ViberResultFragment : QrTextFragment() {
    private lateinit var qrViber: QRViber
    private lateinit var layoutBinding: LayoutExtraViberResultBinding
    /**
     * Empty when the raw text is empty. Otherwise a raw text of "abc" gives "<label>: <b>abc</b>".
     */
    private val linkText: String
        get() {
            var stringSelected = ""
            if (qrCodeEntity.rawDataText.isNotEmpty()) {
                stringSelected += getString(R.string.lbl_link) + ": <b>" + qrCodeEntity.rawDataText + "</b>"
            }
            return stringSelected.toString()
        }

    override fun createContentView(): View {
        layoutBinding = LayoutExtraViberResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        // The more button passes its own view to onImageClicked.
        layoutBinding.moreChild.root.setOnSafeClick { onImageClicked(layoutBinding.moreChild.root) }
        layoutBinding.openBrowserChild.root.setOnSafeClick {
            Tracker.log("scan_result_screen", "ac_open_browser")
            QrActionHelper.openContent(requireContext(), QrActionHelper.viberHomeUrl)
        }
        layoutBinding.openViberChild.root.setOnSafeClick {
            Tracker.log("scan_result_screen", "ac_open_viber")
            QrActionHelper.openViber(requireContext(), qrCodeEntity.rawDataText)
        }
        layoutBinding.searchOnlineChild.root.setOnSafeClick {
            Tracker.log("scan_result_screen", "ac_search_online")
            // Search uses the parsed number rather than the raw text, so it depends on qrViber
            // having been set in onFragmentReady.
            QrActionHelper.openContent(requireContext(), qrViber.number)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if the detail is null or is not a QRViber.
        qrViber = qrCodeEntity.qrDetail!! as QRViber
    }

    override fun getContentText(): String {
            var stringSelected = ""
            if (qrCodeEntity.rawDataText.isNotEmpty()) {
                stringSelected += "<b>" + qrCodeEntity.rawDataText + "</b>"
            }
            return stringSelected
        }

    override fun getExtraFieldOne(): String {
            var stringSelected = ""
            stringSelected += linkText
            return stringSelected
        }
    override fun getTitleText(): String {
            return getString(R.string.lbl_viber)
        }

    override fun getDefaultIconRes(): Int {
            return R.drawable.ic_logo_viber
        }

}
