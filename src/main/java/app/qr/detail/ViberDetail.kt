/*
 * Displays a Viber QR result as label rows; onResultRefreshed must set the lateinit qrViber from
 * qrCodeEntity before getContentText reads its number.
 */
package app.qr.detail

import androidx.annotation.DrawableRes
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRViber

class ViberDetail : BaseCreateQRResultFragment() {
    private lateinit var qrViber: QRViber

    override fun getContentText(): CharSequence {
        val stringBuilder = StringBuilder()

        // For number "123" and time "T" this yields "<number label>: <b>123</b><br/><time label>:
        // <b>T</b>"; an empty number drops the first row.
        if (qrViber.number.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_number) + ": <b>" + qrViber.number + "</b>")
            stringBuilder.append("<br/>")
        }
        val timeCreatedText = getCreatedDateText()
        if (timeCreatedText.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_time) + ": <b>" + timeCreatedText + "</b>")
        }

        return stringBuilder.toString()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        // A null or non-QRViber detail makes this throw.
        qrViber = qrCodeEntity.qrDetail!! as QRViber
    }

    @DrawableRes
    override fun getPriority(): Int {
        return R.drawable.ic_logo_viber
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_viber)
    }

}
