/*
 * Renders a saved PayPal QR result from the QRPaypal detail cached by onResultRefreshed.
 * getContentText depends on that refresh having run, since the field is lateinit.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRPaypal

class PaypalDetailFragment : BaseCreateQRResultFragment() {
    private lateinit var qrPaypal: QRPaypal

    override fun getContentText(): CharSequence {
        val textBuilder = StringBuilder()
        // The user name and link appear only when non-empty, and each ends with <br/>. The time
        // line carries no break, so the text ends in one only when the date is empty and some
        // field was shown.
        if (qrPaypal.userName.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_user_name)}: <b>${qrPaypal.userName}</b>")
            textBuilder.append("<br/>")
        }
        if (qrPaypal.url.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_link)}: <b>${qrPaypal.url}</b>")
            textBuilder.append("<br/>")
        }
        val createdDate = getCreatedDateText()
        if (createdDate.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_time)}: <b>${createdDate}</b>")
        }
        return textBuilder.toString()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        qrPaypal = qrCodeEntity.qrDetail!! as QRPaypal
    }

    override fun getPriority(): Int = R.drawable.ic_logo_paypal

    override fun getLabel(): String = getString(R.string.lbl_paypal)

}
