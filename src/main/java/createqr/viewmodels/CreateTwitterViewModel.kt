/*
 * Overrides the base startGenQRCode to build QR content from a user id or a URL and test-build a
 * QR bitmap. It then hands the content and display text to showQrCode, or emits DATA_LONG.
 */
package createqr.viewmodels

import android.app.Application
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.utility.UtilsLib
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import app.util.QrActionHelper

class CreateTwitterViewModel(myApp: Application) : BaseQrViewModel(myApp) {

    override suspend fun startGenQRCode(id: String, url: String) {
        super.startGenQRCode(id, url)

        var qrContent: String = ""
        var infoContent: String = ""

        // An id wins over a URL. If neither applies, qrContent stays empty and the build attempt
        // decides the outcome.
        if (id.isNotEmpty()) {
            qrContent = QrActionHelper.twitterUserUrl + id
            infoContent = qrContent
        } else if (url.isNotEmpty() && UtilsLib.isUrlFormat(url)) {
            qrContent = QrContentFormatter.encodeUrl(url)
            // The info keeps the raw URL while the QR holds the encoded one.
            infoContent = url
        }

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

        showQrCode(qrContent, BarcodeFormat.QR_CODE, infoContent)
    }
}
