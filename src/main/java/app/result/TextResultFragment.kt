/*
 * Shows a scanned plain-text code and offers web search, SMS, email and a more-options action on
 * that text. onFragmentReady casts and stores the QRText detail, and every other member reads that
 * lateinit field, so it must run first. The content and the first extra field both show the bare
 * text, without the label or HTML markup that the second field's time line gets. The binding
 * inflated in createContentView is reused by setupViews to attach each button's handler.
 */
package app.result

import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding.LayoutExtraTextResultBinding
import app.qr.base.BaseScanResultFragment
import app.util.QrActionHelper
import app.util.ShareUtils
import com.blankj.utilcode.util.PhoneUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRText
import com.obralix.qrcode_theme.tracking.Tracker

class TextResultFragment : BaseScanResultFragment() {
    private lateinit var qrText: QRText
    private lateinit var layoutExtraTextResult: LayoutExtraTextResultBinding

    /**
     * Feeds both getContentText and getExtraFieldOne, so those two always show the same value.
     */
    private fun getTextContent(): String {
        var text = ""
        if (qrText.text.isNotEmpty()) {
            text += qrText.text
        }
        return text
    }

    private fun sendEmail() {
        Tracker.log("scan_result_screen", "ac_send_email")
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps and leaves the
        // recipient empty. The subject is blank and the scanned text becomes the body.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, qrText.text)
        startActivity(Intent.createChooser(intent, getString(R.string.txt_send_email)))
    }

    override fun createContentView(): View {
        layoutExtraTextResult = LayoutExtraTextResultBinding.inflate(layoutInflater)
        return layoutExtraTextResult.root
    }

    override fun setupViews() {
        super.setupViews()
        ShareUtils.setOnClick(layoutExtraTextResult.viewChildSearchOnline.root) {
            Tracker.log("scan_result_screen", "ac_search_online")
            val txt = qrText.text
            // When the text is empty, nothing is opened and the tap only logs the event.
            if (txt.isNotEmpty()) {
                QrActionHelper.openContent(requireActivity(), txt)
            }
        }
        ShareUtils.setOnClick(layoutExtraTextResult.viewChildSendSms.root) {
            // No recipient number is passed; only the text is prefilled as the message body.
            PhoneUtils.sendSms("", qrText.text)
            Tracker.log("scan_result_screen", "ac_send_sms")
        }
        ShareUtils.setOnClick(layoutExtraTextResult.viewChildSendEmail.root) {
            sendEmail()
        }
        ShareUtils.setOnClick(layoutExtraTextResult.viewChildMore.root) {
            onImageClicked(layoutExtraTextResult.viewChildMore.root)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if the detail is null or is not a QRText.
        qrText = qrCodeEntity.qrDetail!! as QRText
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_text)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_text_func
    }

    override fun getContentText(): String {
        var text = ""
        text += getTextContent()
        return text
    }

    override fun getExtraFieldOne(): String {
        return getTextContent()
    }

    override fun getExtraFieldTwo(): String {
        var text = ""
        val time = formatCreatedDate()
        // An empty formatted date leaves this field empty instead of showing a bare time label.
        if (time.isNotEmpty()) {
            text += "${getString(R.string.lbl_time)}: <b>${time}</b>"
        }
        return text
    }
}
