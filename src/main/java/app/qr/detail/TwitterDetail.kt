/*
 * Formats a Twitter QR result as label rows. onResultRefreshed caches the QRTwitter from
 * qrCodeEntity, and getContentText reads it afterwards, so the lateinit field fixes the order of
 * these calls.
 */
package app.qr.detail

import androidx.annotation.DrawableRes
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRTwitter

class TwitterDetail : BaseCreateQRResultFragment() {
    private lateinit var qrTwitter: QRTwitter

    override fun getContentText(): CharSequence {
        val stringBuilder = StringBuilder()

        // The user-name row is considered only when raw_data is non-empty; if reading userName
        // throws, the trace is printed and only that row is dropped.
        if (qrTwitter.raw_data.isNotEmpty()) {
            try {
                if (qrTwitter.userName.isNotEmpty()) {
                    stringBuilder.append(getString(R.string.lbl_user_name) + ": <b>" + qrTwitter.userName + "</b>")
                    stringBuilder.append("<br/>")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The link row needs both text and url to be non-empty, so a url with empty text is not
        // shown.
        if (qrTwitter.text.isNotEmpty() && qrTwitter.url.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_link) + ": <b>" + qrTwitter.url + "</b>")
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
        qrTwitter = qrCodeEntity.qrDetail!! as QRTwitter
    }

    @DrawableRes
    override fun getPriority(): Int {
        return R.drawable.ic_logo_twitter
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_twitter)
    }

}
