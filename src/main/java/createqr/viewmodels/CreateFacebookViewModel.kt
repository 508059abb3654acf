/*
 * Builds QR text for a Facebook link from either an id or a URL, test-renders it as a bitmap and
 * saves it. It overrides startGenQRCode and calls the base version first.
 */
package createqr.viewmodels

import android.app.Application
import android.graphics.Bitmap
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import com.utility.UtilsLib

class CreateFacebookViewModel(
    myApp: Application
) : BaseQrViewModel(myApp) {

    override suspend fun startGenQRCode(id: String, url: String) {
        super.startGenQRCode(id, url)
        val data: String
        val displayText: String
        // The id wins over the url. With id "123", the data is facebookWwwUrl followed by "123"
        // and is shown as that full text. The url is used only if it is non-empty and isUrlFormat
        // accepts it, and it is shown as the raw url.
        if (id.isNotEmpty()) {
            data = QrActionHelper.facebookWwwUrl + id
            displayText = data
        } else if (url.isNotEmpty() && UtilsLib.isUrlFormat(url)) {
            data = QrContentFormatter.encodeUrl(url)
            displayText = url
        } else {
            // With neither input usable, the data is the empty string and still goes to the
            // builder; the build result decides between DATA_LONG and saving.
            data = ""
            displayText = data
        }
        val bitmap: Bitmap? = try {
            QrCodeBuilder.create()
                .setContent(data)
                .build()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // This suspend function runs in the caller's coroutine rather than launching its own, and
        // returns early after emitting DATA_LONG.
        if (bitmap == null) {
            resultFlow.emit(Resource.error("DATA_LONG"))
            return
        }
        saveQrCode(
            data,
            BarcodeFormat.QR_CODE,
            displayText
        )
    }
}
