/*
 * Formats a YouTube QR result into label rows for URL, video id, channel id and time.
 * onResultRefreshed stores the QRYoutube from qrCodeEntity, and getContentText must follow it
 * because it reads that lateinit field.
 */
package app.qr.detail

import androidx.annotation.DrawableRes
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRYoutube

class YoutubeDetail : BaseCreateQRResultFragment() {
    private lateinit var qrYoutube: QRYoutube

    override fun getContentText(): CharSequence {
        // java.lang.StringBuilder is the class that Kotlin's StringBuilder aliases on the JVM, so
        // this behaves like the builders in the other detail classes.
        val stringBuilder = java.lang.StringBuilder()

        if (qrYoutube.url.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_url) + ": <b>" + qrYoutube.url + "</b>")
            stringBuilder.append("<br/>")
        }
        // Video id and channel id are checked separately, so a result holding both shows both
        // rows.
        if (qrYoutube.videoId.isNotEmpty()) {
            stringBuilder.append(getString(R.string.txt_youtube_video_id) + ": <b>" + qrYoutube.videoId + "</b>")
            stringBuilder.append("<br/>")
        }
        if (qrYoutube.channelId.isNotEmpty()) {
            stringBuilder.append(getString(R.string.txt_youtube_channel_id) + ": <b>" + qrYoutube.channelId + "</b>")
            stringBuilder.append("<br/>")
        }
        val timeCreatedText = getCreatedDateText()
        if (timeCreatedText.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_time) + ": <b>" + timeCreatedText + "</b>")
        }

        return stringBuilder.toString()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        // Throws if qrDetail is null or is not a QRYoutube.
        qrYoutube = qrCodeEntity.qrDetail!! as QRYoutube
    }

    @DrawableRes
    override fun getPriority(): Int {
        return R.drawable.ic_logo_youtube
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_youtube)
    }

}
