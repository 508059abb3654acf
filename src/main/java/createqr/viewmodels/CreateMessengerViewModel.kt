/*
 * Checks a phone number and encodes it with the message text as SMS content, then test-builds a QR
 * bitmap. It either saves the content labelled by the phone number or emits "PHONE" or "DATA_LONG"
 * on the event flow.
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

class CreateMessengerViewModel(myApp: Application) : BaseQrViewModel(myApp) {

    fun validateInputText(phoneNumber: String, mText: String) {
        // Work runs on Dispatchers.Default inside viewModelScope, so the caller gets no return
        // value. Outcomes are only emitted events or the saveQrCode call.
        viewModelScope.launch(Dispatchers.Default) {
            if (!QrActionHelper.isPhoneNumber(phoneNumber)) {
                eventFlow().emit(Resource.error("PHONE"))
            } else {
                val content = QrContentFormatter.encodeSms(phoneNumber, mText)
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
                    // The label is the bare phone number; the message text appears only in the
                    // encoded content.
                    saveQrCode(content, BarcodeFormat.QR_CODE, phoneNumber)
                }
            }
        }
    }
}
