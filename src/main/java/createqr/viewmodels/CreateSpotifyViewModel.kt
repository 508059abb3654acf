/*
 * Checks an artist and song name, joins them after QrActionHelper.spotifyScheme and test-builds a
 * QR bitmap from the trimmed content. Each failure emits one error Resource and stops, and success
 * passes the untrimmed content to showQrCode.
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
import app.util.QrActionHelper

class CreateSpotifyViewModel(myApp: Application) : BaseQrViewModel(myApp) {

    /**
     * Returns at once, with the work running on Dispatchers.Default in viewModelScope. The artist
     * is checked first, so with both names empty only ARTISTS is emitted.
     */
    fun validateInput(artistName: String, songName: String) {
        viewModelScope.launch(Dispatchers.Default) {
            if (artistName.isEmpty()) {
                resultFlow().emit(Resource.error("ARTISTS"))
                return@launch
            }
            if (songName.isEmpty()) {
                resultFlow().emit(Resource.error("SONG"))
                return@launch
            }
            // Both names are non-empty here, so "Adele" and "Hello" give "Adele;Hello".
            val queryParam = StringBuilder()
            if (artistName.isNotEmpty()) queryParam.append(artistName)
            if (songName.isNotEmpty()) queryParam.append(";$songName")

            val qrContent: String = QrActionHelper.spotifyScheme + queryParam
            // The bitmap is only tested for null, and an exception in trimming or building also
            // ends in DATA_LONG.
            var result: Bitmap?
            try {
                val urlContent: String = QrContentFormatter.trimWhitespace(qrContent)
                result = QrCodeBuilder.newBuilder()
                    .setContent(urlContent)
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
                result = null
            }

            if (result == null) {
                resultFlow().emit(Resource.error("DATA_LONG"))
                return@launch
            }

            showQrCode(qrContent, BarcodeFormat.QR_CODE, qrContent)
        }
    }
}
