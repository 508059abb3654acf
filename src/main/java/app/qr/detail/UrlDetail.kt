/*
 * Shows a website QR result. onResultRefreshed takes the QRUrl from qrCodeEntity into a lateinit
 * field, which getContentText then reads to emit a URL row and a time row.
 */
package app.qr.detail

import androidx.annotation.DrawableRes
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRUrl

class UrlDetail : BaseCreateQRResultFragment() {
    private lateinit var qrUrl: QRUrl

    override fun getContentText(): CharSequence {
        val stringBuilder = StringBuilder()

        // This row is skipped when contentDisplay is empty, which leaves only the time row; that
        // row never ends in <br/>.
        if (qrUrl.contentDisplay.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_url) + ": <b>" + qrUrl.contentDisplay + "</b>")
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
        // Throws if qrDetail is null or of another type.
        qrUrl = qrCodeEntity.qrDetail!! as QRUrl
    }

    @DrawableRes
    override fun getPriority(): Int {
        return R.drawable.ic_url
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_website)
    }

}
