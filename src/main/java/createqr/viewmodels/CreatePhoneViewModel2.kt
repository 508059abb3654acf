/*
 * Overrides the phone QR step so the encoded text is QrActionHelper.viberUrlPrefix followed by the
 * number. A trial build checks that this text can become a QR code, and any failure emits
 * DATA_LONG instead of reaching generateQr.
 */
package createqr.viewmodels

import android.app.Application
import com.google.zxing.BarcodeFormat
import app.util.QrActionHelper
import app.qrcode2.QrCodeBuilder
import app.elvirio.Resource

class CreatePhoneViewModel2(myApp: Application) :
    CreatePhoneViewModel(myApp) {
    override suspend fun generatePhoneQr(phoneNumber: String) {
        val bodyPhoneNumber = QrActionHelper.viberUrlPrefix + phoneNumber

        val bmp =
            try {
                QrCodeBuilder.create().setContent(bodyPhoneNumber).build()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        // A null bitmap means the trial build threw, so generateQr is skipped and the caller only
        // sees DATA_LONG.
        if (bmp == null) {
            events.emit(Resource.error("DATA_LONG"))
            return
        }

        // The raw number, not the prefixed text, is the third argument to generateQr.
        generateQr(bodyPhoneNumber, BarcodeFormat.QR_CODE, phoneNumber)
    }
}
