/*
 * Checks that a string is URL-shaped, then encodes it and test-builds a QR bitmap. It passes the
 * encoded content with the raw URL to showQrCode, or emits URL or DATA_LONG on failure.
 */
package createqr.viewmodels

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.utility.UtilsLib
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class CreateUrlViewModel(myApp: Application) : BaseQrViewModel(myApp) {

    /**
     * Does no format check itself, since validateUrl performs that before calling it. Being open
     * and suspend, it can be replaced by a subclass.
     */
    open suspend fun generateQrCode(url: String) {
        val qrContent = QrContentFormatter.encodeUrl(url)
        var result: Bitmap?
        try {
            result = QrCodeBuilder.newBuilder().setContent(qrContent).build()
        } catch (e: Exception) {
            e.printStackTrace()
            result = null
        }
        if (result == null) {
            resultFlow().emit(Resource.error("DATA_LONG"))
            return
        }

        showQrCode(qrContent, BarcodeFormat.QR_CODE, url)
    }

    /**
     * Returns at once, and the check and generation run on Dispatchers.Default in viewModelScope.
     */
    fun validateUrl(url: String) {
        viewModelScope.launch(Dispatchers.Default) {
            if (!UtilsLib.isUrlFormat(url)) {
                resultFlow().emit(Resource.error("URL"))
                return@launch
            }

            generateQrCode(url)
        }
    }
}
