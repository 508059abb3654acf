/*
 * Renders a saved phone-number QR result from the QRTelephone detail that onResultRefreshed
 * stores. getContentText requires that refresh to have run first.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRTelephone

class TelephoneDetailFragment : BaseCreateQRResultFragment() {
    private lateinit var qrTelephone: QRTelephone

    override fun getContentText(): CharSequence {
        val textBuilder = StringBuilder()
        if (qrTelephone.number.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_number)}: <b>${qrTelephone.number}</b>")
        }
        val createdDate = getCreatedDateText()
        // The break comes before the time line, so with an empty number and a date set, the text
        // starts with <br/>.
        if (createdDate.isNotEmpty()) {
            textBuilder.append("<br/>")
            textBuilder.append("${getString(R.string.lbl_time)}: <b>${createdDate}</b>")
        }
        return textBuilder.toString()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        // Throws if the detail is null or is not a QRTelephone.
        qrTelephone = qrCodeEntity.qrDetail!! as QRTelephone
    }

    override fun getPriority(): Int = R.drawable.ic_phone

    override fun getLabel(): String = getString(R.string.lbl_phone)

}
