/*
 * Overrides the phone QR step so the encoded text is QrActionHelper.whatsappUrlPrefix followed by
 * the number. A trial build must succeed first, and a failure emits DATA_LONG instead.
 */
package createqr.viewmodels

import android.app.Application
import com.google.zxing.BarcodeFormat
import app.util.QrActionHelper
import app.qrcode2.QrCodeBuilder
import app.elvirio.Resource

class CreateSmsViewModel(myApp: Application) :
    CreatePhoneViewModel(myApp) {

    override suspend fun generatePhoneQr(phoneNumber: String) {
        val bodyPhoneNumber = QrActionHelper.whatsappUrlPrefix + phoneNumber

        val bmp =
            try {
                QrCodeBuilder.create().setContent(bodyPhoneNumber).build()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        // The trial bitmap is only tested for null and then dropped; generateQr gets the content
        // string, not this bitmap.
        if (bmp == null) {
            events.emit(Resource.error("DATA_LONG"))
            return
        }

        // The label passed on is the plain number without the prefix.
        generateQr(bodyPhoneNumber, BarcodeFormat.QR_CODE, phoneNumber)
    }
}
