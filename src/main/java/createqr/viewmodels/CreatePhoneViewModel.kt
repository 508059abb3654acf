/*
 * Checks a phone number and, if it is valid, encodes it as tel content and test-builds a QR
 * bitmap. It then saves the content labelled by the number, or emits an error tag.
 */
package createqr.viewmodels

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class CreatePhoneViewModel(myApp: Application) : BaseQrViewModel(myApp) {

    fun validateInputPhone(phoneNumber: String){
        viewModelScope.launch(Dispatchers.Default) {
            if (!QrActionHelper.isPhoneNumber(phoneNumber)) {
                eventFlow().emit(Resource.error("PHONE"))
            } else {
                // Generation lives in an open suspend function, so a subclass can replace it while
                // this validation step stays in place.
                generatePhoneQr(phoneNumber)
            }
        }
    }

    open suspend fun generatePhoneQr(phoneNumber: String) {
        val content: String = QrContentFormatter.encodeTel(phoneNumber, null)
        // The bitmap is discarded. Building it only tests that the content can be encoded, and an
        // exception counts as failure.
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
            saveQrCode(content, BarcodeFormat.QR_CODE, phoneNumber)
        }
    }
}
