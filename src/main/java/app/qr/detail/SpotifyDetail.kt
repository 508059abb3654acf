/*
 * Turns a stored Spotify QR result into label rows for display. onResultRefreshed caches the
 * QRSpotify from qrCodeEntity, and getContentText must run only after it, because reading the
 * lateinit field first throws.
 */
package app.qr.detail

import androidx.annotation.DrawableRes
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRSpotify

class SpotifyDetail : BaseCreateQRResultFragment() {
    private lateinit var qrSpotify: QRSpotify

    override fun getContentText(): CharSequence {
        val stringBuilder = StringBuilder()

        // Rows appear only for non-empty values, and the time row has no trailing <br/>. For
        // example, artist "A", an empty song and time "T" give "<artist label>: <b>A</b><br/><time
        // label>: <b>T</b>".
        if (qrSpotify.artistName.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_artist_name) + ": <b>" + qrSpotify.artistName + "</b>")
            stringBuilder.append("<br/>")
        }
        if (qrSpotify.songName.isNotEmpty()) {
            stringBuilder.append(getString(R.string.lbl_song_name) + ": <b>" + qrSpotify.songName + "</b>")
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
        // Throws if qrDetail is null or is not a QRSpotify.
        qrSpotify = qrCodeEntity.qrDetail!! as QRSpotify
    }

    @DrawableRes
    override fun getPriority(): Int {
        return R.drawable.ic_logo_spotify
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_spotify)
    }
}
