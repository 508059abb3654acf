/*
 * Builds Instagram QR content from a user id or, failing that, a well-formed URL. It then
 * test-builds a QR bitmap from that content and passes the content and a display text to
 * saveQrCode only if the build succeeded.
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

class CreateInstagramViewModel(myApp: Application) : BaseQrViewModel(myApp) {
    /**
     * Calls the base implementation first. It launches no coroutine of its own, so it runs in the
     * caller's coroutine.
     */
    override suspend fun startGenQRCode(id: String, url: String) {
        super.startGenQRCode(id, url)
        val content: String
        val desText: String
        // A non-empty id takes priority: id "abc" gives instagramUserUrl followed by "abc", and
        // any url is ignored.
        if (id.isNotEmpty()) {
            content = QrActionHelper.instagramUserUrl + id
            desText = content
        } else if (url.isNotEmpty() && UtilsLib.isUrlFormat(url)) {
            content = QrContentFormatter.encodeUrl(url)
            desText = url
        } else {
            content = ""
            desText = content
        }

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
            saveQrCode(content, BarcodeFormat.QR_CODE, desText)
        }
    }
}
