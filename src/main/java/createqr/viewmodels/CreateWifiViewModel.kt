/*
 * Validates Wi-Fi form input on Dispatchers.Default, emitting the first matching error code or
 * encoding the network for generateQr. SSID is checked first, then password characters unless
 * noEncryption is set, then the WPA/WPA2 minimum length.
 */
package createqr.viewmodels

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateWifiViewModel(myApp: Application) : BaseQrViewModel(myApp) {

    fun validateInputWifi(
        ssid: String,
        password: String,
        networkType: String,
        noEncryption: Boolean
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            // Blank or whitespace-only SSIDs are rejected before any password rule runs.
            if (ssid.trim().isEmpty()) {
                events.emit(Resource.error("ID_WIFI"))
            } else if (!noEncryption && !(password.trim()
                    .isNotEmpty() && password.matches(Regex("\\A[\\x20-\\x7e]+\\Z")))
            ) {

                // Reached when encryption is used and the password is blank or holds any char
                // outside printable ASCII 0x20–0x7E.
                events.emit(Resource.error("PASSWORD_WIFI"))
            } else if (networkType == "WPA/WPA2" && password.isNotEmpty() && password.length < 8
            ) {

                // Only the exact type string "WPA/WPA2" triggers this, and an empty password skips
                // it; for example, "abc1234" has 7 chars, so it passes the character check above
                // but lands here. The check still runs when noEncryption is true.
                events.emit(Resource.error("MIN_PASSWORD_WIFI"))
            } else {
                // The untrimmed ssid and password are passed to encodeWifi as given.
                val bodyWifi = QrContentFormatter.encodeWifi(networkType, ssid, password)
                val bmp =
                    try {
                        QrCodeBuilder.create().setContent(bodyWifi).build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                if (bmp == null) {
                    events.emit(Resource.error("DATA_LONG"))
                    return@launch
                }
                // The SSID is the label passed on to generateQr.
                generateQr(bodyWifi, BarcodeFormat.QR_CODE, ssid)
            }
        }
    }
}
