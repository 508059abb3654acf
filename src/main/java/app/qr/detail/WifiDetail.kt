/*
 * Shows a Wi-Fi QR result as up to four label rows: SSID, password, security type and time.
 * onResultRefreshed caches the QRWifi from qrCodeEntity, and getContentText reads it only after
 * that.
 */
package app.qr.detail

import androidx.annotation.DrawableRes
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRWifi

class WifiDetail : BaseCreateQRResultFragment() {
    private lateinit var qrWifi: QRWifi

    override fun getContentText(): CharSequence {
        val stringBuilder = StringBuilder()

        // Each of the first three rows is added only when non-empty and ends in <br/>, so the
        // order of these blocks is the order of the rows in the output.
        if (qrWifi.ssid.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_ssid) + ": <b>" + qrWifi.ssid + "</b>")
            stringBuilder.append("<br/>")
        }
        if (qrWifi.password.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_password) + ": <b>" + qrWifi.password + "</b>")
            stringBuilder.append("<br/>")
        }
        // networkEncryption is shown exactly as stored, with no mapping to another name.
        if (qrWifi.networkEncryption.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_security_type) + ": <b>" + qrWifi.networkEncryption + "</b>")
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
        // Throws on a null or non-QRWifi detail.
        qrWifi = qrCodeEntity.qrDetail!! as QRWifi
    }

    @DrawableRes
    override fun getPriority(): Int {
        return R.drawable.ic_wifi
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_wifi)
    }

}
