/*
 * Shows a scanned WhatsApp QR result inside the shared text-result screen, supplying its own
 * content view, title, icon and HTML-marked text. onFragmentReady casts the entity's detail to
 * QRWhatsapp and stores it. The text getters and the click handlers wired in setupViews read that
 * stored value, so they depend on it being set first. Each action button logs a tracking event and
 * passes either the raw data text or the number to QrActionHelper.
 */
package app.result

import android.view.View
import app.binding.LayoutExtraWhatsappResultBinding
import app.qr.base.QrTextFragment
import app.util.QrActionHelper
import app.util.setOnClickAction
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRWhatsapp
import com.obralix.qrcode_theme.tracking.Tracker

class WhatsappResultFragment : QrTextFragment() {
    private lateinit var layoutBinding: LayoutExtraWhatsappResultBinding
    private lateinit var qrWhatsapp: QRWhatsapp

    /**
     * Returns an empty string when raw_data is empty, otherwise the link label followed by the
     * bolded data, so raw_data "abc" gives "<label>: <b>abc</b>".
     */
    private fun buildWhatsappLabel() = if (qrWhatsapp.raw_data.isNotEmpty()) {
        "${getString(R.string.lbl_link)}: <b>${qrWhatsapp.raw_data}</b>"
    } else {
        ""
    }

    override fun createContentView(): View {
        layoutBinding = LayoutExtraWhatsappResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        layoutBinding.viewChildMore.root.setOnClickAction {
            onImageClicked(layoutBinding.viewChildMore.root)
        }
        layoutBinding.viewChildOpenBrowser.root.setOnClickAction {
            Tracker.log("scan_result_screen", "ac_open_browser")
            // Opens the entity's full raw text, while the two handlers below pass only the parsed
            // number.
            QrActionHelper.openContent(requireContext(), qrCodeEntity.rawDataText)
        }
        layoutBinding.viewChildOpenWhatsapp.root.setOnClickAction {
            Tracker.log("scan_result_screen", "ac_open_whatsapp")
            QrActionHelper.openWhatsapp(requireContext(), qrWhatsapp.number)
        }
        layoutBinding.viewChildSearchOnline.root.setOnClickAction {
            Tracker.log("scan_result_screen", "ac_search_online")
            QrActionHelper.openContent(requireContext(), qrWhatsapp.number)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if qrDetail is null or is not a QRWhatsapp, and any read of the lateinit
        // qrWhatsapp before this line throws too.
        qrWhatsapp = qrCodeEntity.qrDetail!! as QRWhatsapp
    }

    /**
     * Same emptiness rule as the label, but without the label prefix.
     */
    override fun getContentText(): String = if (qrWhatsapp.raw_data.isNotEmpty()) {
        "<b>${qrWhatsapp.raw_data}</b>"
    } else {
        ""
    }

    override fun getExtraFieldOne(): String = "" + buildWhatsappLabel()

    override fun getTitleText(): String = getString(R.string.lbl_whatsapp)

    override fun getDefaultIconRes(): Int = R.drawable.ic_logo_whatsapp
}
