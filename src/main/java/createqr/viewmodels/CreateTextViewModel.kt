/*
 * Rejects blank text and test-builds a QR bitmap from a whitespace-trimmed copy on
 * Dispatchers.Default. On success it passes the original untrimmed text to showQrCode as both
 * content and info.
 */
package createqr.viewmodels

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateTextViewModel(myApp: Application) : BaseQrViewModel(myApp) {

    fun validateText(mText: String) {
        viewModelScope.launch(Dispatchers.Default) {
            // Trimming every char at or below a space catches text made only of spaces, tabs or
            // newlines.
            if (mText.trim { it <= ' ' }.isEmpty()) {
                resultFlow().emit(Resource.error("TEXT"))
                return@launch
            }

            val exampleString: String = QrContentFormatter.trimWhitespace(mText)
            // A null bitmap or any exception from the builder emits DATA_LONG instead.
            var result: Bitmap?
            try {
                result = QrCodeBuilder.newBuilder()
                    .setContent(exampleString)
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
                result = null
            }

            if (result == null) {
                resultFlow().emit(Resource.error("DATA_LONG"))
                return@launch
            }

            showQrCode(mText, BarcodeFormat.QR_CODE, mText)
        }
    }
}
