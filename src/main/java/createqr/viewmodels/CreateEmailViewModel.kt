/*
 * Checks an email address, builds email QR text with the subject and message, confirms it renders
 * as a QR bitmap and passes the text to saveQrCode. Failures are emitted as Resource.error on
 * resultFlow from a coroutine on Dispatchers.IO.
 */
package createqr.viewmodels

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import com.google.zxing.BarcodeFormat
import com.utility.UtilsLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateEmailViewModel(
    myApp: Application
) : BaseQrViewModel(myApp) {

    fun validateInputEmail(email: String, subject: String, inputMessage: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the address is validated; subject and message may be empty.
            if (!UtilsLib.validateEmail(email)) {
                resultFlow.emit(Resource.error("EMAIL"))
                return@launch
            }

            // encodeEmail takes a list, so the single address is wrapped in a one-element list.
            val arrEmailGen = arrayListOf(email)
            val contents =
                QrContentFormatter.encodeEmail(arrEmailGen, subject, inputMessage)
            // The rendered bitmap is not kept; a null result or a thrown build is reported as
            // DATA_LONG.
            val bitmap: Bitmap? = try {
                QrCodeBuilder.create()
                    .setContent(contents)
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (bitmap == null) {
                resultFlow.emit(Resource.error("DATA_LONG"))
                return@launch
            }
            // The address itself becomes the display text.
            saveQrCode(
                contents,
                BarcodeFormat.QR_CODE,
                email
            )
        }
    }
}
