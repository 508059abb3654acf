/*
 * Renders a saved SMS QR result from the QRMessage stored by onResultRefreshed, which must run
 * before getContentText reads the lateinit field.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRMessage

class MessageDetailFragment : BaseCreateQRResultFragment() {
    private lateinit var qrMessage: QRMessage

    override fun getContentText(): CharSequence {
        val textBuilder = StringBuilder()
        if (qrMessage.numbers.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_to)}: <b>${qrMessage.numbers}</b>")
        }
        // Unlike the recipient line, the later lines put <br/> before themselves. With empty
        // numbers the text begins with a break, and with every field empty it is empty.
        if (qrMessage.body.isNotEmpty()) {
            textBuilder.append("<br/>")
            textBuilder.append("${getString(R.string.lbl_content)}: <b>${qrMessage.body}</b>")
        }
        val createdDate = getCreatedDateText()
        if (createdDate.isNotEmpty()) {
            textBuilder.append("<br/>")
            textBuilder.append("${getString(R.string.lbl_time)}: <b>${createdDate}</b>")
        }
        return textBuilder.toString()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        // Throws on a null or non-QRMessage detail.
        qrMessage = qrCodeEntity.qrDetail!! as QRMessage
    }

    override fun getPriority(): Int = R.drawable.ic_sms

    override fun getLabel(): String = getString(R.string.lbl_message)

}
