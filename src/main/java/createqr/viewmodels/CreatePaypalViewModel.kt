/*
 * Offers two PayPal entry points, a full link or a user name. Each checks its input, turns it into
 * QR content and test-builds a QR bitmap. When that succeeds it saves content and label through
 * saveQrCode; otherwise it emits an error tag.
 */
package createqr.viewmodels

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.elvirio.Resource
import app.qrcode2.QrCodeBuilder
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import com.utility.UtilsLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class CreatePaypalViewModel(myApp: Application) : BaseQrViewModel(myApp) {
    /**
     * Once isUrlFormat accepts the link, it is used verbatim as both content and label, with no
     * prefix or encoding added.
     */
    fun validatePayPalLink(url: String){
        viewModelScope.launch(Dispatchers.Default) {
            if (!UtilsLib.isUrlFormat(url)) {
                eventFlow().emit(Resource.error("URL"))
            } else {
                val content: String = url
                val qrCodeBitmap: Bitmap? = try {
                    QrCodeBuilder.create()
                        .setContent(content)
                        .build()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (qrCodeBitmap == null) {
                    eventFlow().emit(Resource.error("DATA_LONG"))
                } else {
                    saveQrCode(content, BarcodeFormat.QR_CODE, url)
                }
            }
        }
    }

    /**
     * Only the empty string is rejected, so whitespace or characters that need escaping are
     * appended to paypalUrl as typed.
     */
    fun validatePayPalUserName(userName: String){
        viewModelScope.launch(Dispatchers.Default) {
            if (userName.isEmpty()) {
                eventFlow().emit(Resource.error("User name can not null"))
            } else {

                val content: String = QrActionHelper.paypalUrl + userName

                val qrCodeBitmap: Bitmap? = try {
                    QrCodeBuilder.create()
                        .setContent(content)
                        .build()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (qrCodeBitmap == null) {
                    eventFlow().emit(Resource.error("DATA_LONG"))
                } else {
                    // The label is the full link, for example paypalUrl followed by "shop", rather
                    // than the bare user name.
                    saveQrCode(content, BarcodeFormat.QR_CODE, content)
                }
            }
        }
    }
}
