/*
 * Builds YouTube QR codes on Dispatchers.Default from a channel ID, a video ID or a full URL, and
 * each path emits one error code or calls generateQr. The ID paths prepend a fixed URL from
 * QrActionHelper and then run the same encodeUrl, trial build and DATA_LONG fallback as the URL
 * path.
 */
package createqr.viewmodels

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import app.qrcode.model.TextState
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import com.utility.UtilsLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateYoutubeViewModel(myApp: Application) :
    BaseQrViewModel(myApp) {

    fun validateChannelId(channelId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            // Nothing input
            if (channelId.isEmpty()) {
                // Only a truly empty string is caught here, because there is no trim, so an ID of
                // " " goes on to be encoded.
                events.emit(Resource.error("YOUTUBE_CHANNEL_ID"))
                return@launch
            }

            // The channel ID is appended to youtubeChannelUrl as is, with no escaping in this
            // method.
            val url = QrActionHelper.youtubeChannelUrl + channelId
            val bodyChannelId = QrContentFormatter.encodeUrl(url)

            val bmp =
                try {
                    QrCodeBuilder.create().setContent(bodyChannelId).build()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            if (bmp == null) {
                events.emit(Resource.error("DATA_LONG"))
                return@launch
            }

            // The label is the full URL, not the bare channel ID.
            generateQr(bodyChannelId, BarcodeFormat.QR_CODE, url)
        }
    }

    fun validateInputUrl(model: TextState) {
        viewModelScope.launch(Dispatchers.Default) {
            // Only the first value of the TextState is used as the URL.
            val url = model.first
            // Format checking is left to UtilsLib.isUrlFormat, and a failure emits URL with no
            // trial build.
            if (!UtilsLib.isUrlFormat(url)) {
                events.emit(Resource.error("URL"))
            } else {
                val bodyUrl = QrContentFormatter.encodeUrl(url)

                val bmp =
                    try {
                        QrCodeBuilder.create().setContent(bodyUrl).build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                if (bmp == null) {
                    events.emit(Resource.error("DATA_LONG"))
                    return@launch
                }
                // The URL serves as both the source of the encoded body and the label.
                generateQr(bodyUrl, BarcodeFormat.QR_CODE, url)
            }
        }
    }

    fun validateVideoID(videoId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            // Nothing input
            if (videoId.isEmpty()) {
                // Like the channel path, an empty video ID stops here before any URL is built.
                events.emit(Resource.error("YOUTUBE_VIDEO_ID"))
                return@launch
            }

            // The video ID goes after youtubeWatchUrl, and that full URL, not the ID, becomes the
            // label below.
            val url = QrActionHelper.youtubeWatchUrl + videoId
            val bodyVideoId = QrContentFormatter.encodeUrl(url)

            val bmp =
                try {
                    QrCodeBuilder.create().setContent(bodyVideoId).build()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            if (bmp == null) {
                events.emit(Resource.error("DATA_LONG"))
                return@launch
            }

            generateQr(bodyVideoId, BarcodeFormat.QR_CODE, url)
        }
    }
}
