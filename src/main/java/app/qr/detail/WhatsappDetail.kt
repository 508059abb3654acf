/*
 * Displays a WhatsApp QR result. onResultRefreshed copies the QRWhatsapp out of qrCodeEntity, then
 * getContentText builds a number row and a time row from it, each only if non-empty.
 */
package app.qr.detail

import androidx.annotation.DrawableRes
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRWhatsapp

class WhatsappDetail : BaseCreateQRResultFragment() {
    private lateinit var qrWhatsapp: QRWhatsapp

    override fun getContentText(): CharSequence {
        val stringBuilder = StringBuilder()

        if (qrWhatsapp.number.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_number) + ": <b>" + qrWhatsapp.number + "</b>")
            stringBuilder.append("<br/>")
        }
        val timeCreatedText = getCreatedDateText()
        // The time row carries no <br/>. With only a number, the text ends in <br/>; with neither
        // value, it is empty.
        if (timeCreatedText.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_time) + ": <b>" + timeCreatedText + "</b>")
        }

        return stringBuilder.toString()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        qrWhatsapp = qrCodeEntity.qrDetail!! as QRWhatsapp
    }

    @DrawableRes
    override fun getPriority(): Int {
        return R.drawable.ic_logo_whatsapp
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_whatsapp)
    }

}
