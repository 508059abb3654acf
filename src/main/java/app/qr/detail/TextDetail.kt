/*
 * Builds the display text for a plain-text QR result. onResultRefreshed stores the QRText taken
 * from qrCodeEntity, and getContentText reads that lateinit field, so it works only after that
 * call.
 */
package app.qr.detail

import androidx.annotation.DrawableRes
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRText

class TextDetail : BaseCreateQRResultFragment() {
    private lateinit var qrText: QRText

    override fun getContentText(): CharSequence {
        val stringBuilder = StringBuilder()

        // With empty text and an empty time string the method returns an empty string; otherwise
        // each present row is a bold value after its label.
        if (qrText.text.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_text) + ": <b>" + qrText.text + "</b>")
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
        qrText = qrCodeEntity.qrDetail!! as QRText
    }

    @DrawableRes
    override fun getPriority(): Int {
        return R.drawable.ic_text
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_text)
    }

}
