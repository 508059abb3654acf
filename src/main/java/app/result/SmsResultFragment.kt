/*
 * Shows a scanned SMS code's numbers and message body, and offers buttons to send an SMS, send an
 * MMS or add the numbers as a contact. The decoded QRMessage is cast and stored once in
 * onFragmentReady, and every other member reads that lateinit field, so it must run before any
 * text builder or click handler or the access throws. Each text builder returns a small HTML
 * fragment with a bold value, or an empty string when its source field is empty. The binding
 * inflated in createContentView is reused by setupViews to attach the click handlers.
 */
package app.result

import android.view.View
import app.binding.LayoutExtraSmsResultBinding
import app.qr.base.BaseScanResultFragment
import app.util.QrActionHelper
import app.util.ShareUtils
import com.blankj.utilcode.util.PhoneUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRContact
import com.obralix.qrcode2023.data.models.qr.QRMessage
import com.obralix.qrcode_theme.tracking.Tracker

class SmsResultFragment : BaseScanResultFragment() {

    private lateinit var qrSMS: QRMessage
    private lateinit var layoutExtraSmsResult: LayoutExtraSmsResultBinding

    /**
     * Only the numbers string goes into the new contact's phone; the body and subject are left
     * out.
     */
    private fun createContact(): QRContact {
        val contact = QRContact();
        contact.phone = qrSMS.numbers
        return contact
    }

    private fun buildNumbersHtml(): String {
        var text = ""
        // For example, numbers "12345" give the phone label, a colon and <b>12345</b>, while empty
        // numbers give "" so the line can be left out.
        if (qrSMS.numbers.isNotEmpty()) {
            text += "${getString(R.string.lbl_phone)}: <b>${qrSMS.numbers}</b>"
        }
        return text
    }

    override fun createContentView(): View {
        layoutExtraSmsResult = LayoutExtraSmsResultBinding.inflate(layoutInflater)
        return layoutExtraSmsResult.root
    }

    override fun setupViews() {
        super.setupViews()
        ShareUtils.setOnClick(layoutExtraSmsResult.viewChildSendSms.root) {
            Tracker.log("scan_result_screen", "ac_send_sms")
            PhoneUtils.sendSms(qrSMS.numbers, qrSMS.body)
        }
        ShareUtils.setOnClick(layoutExtraSmsResult.viewChildSendMms.root) {
            QrActionHelper.sendMms(requireContext(), qrSMS.numbers, qrSMS.subject, qrSMS.body, qrBitmap)
        }
        ShareUtils.setOnClick(layoutExtraSmsResult.viewChildAddToContact.root) {
            val contact = createContact()
            QrActionHelper.addContact(requireContext(), contact)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if the detail is null or is not a QRMessage.
        qrSMS = qrCodeEntity.qrDetail!! as QRMessage
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_message)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_sms_func
    }

    override fun getContentText(): String {
        var text = ""
        text += buildNumbersHtml()
        if (qrSMS.body.isNotEmpty()) {
            text += "<br/>${getString(R.string.lbl_content)}: <b>${qrSMS.body}</b>"
        }
        return text
    }

    override fun getExtraFieldOne(): String = buildNumbersHtml()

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
