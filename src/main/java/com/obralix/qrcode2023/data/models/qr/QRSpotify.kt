/*
 * Adds a song name and an artist name to the fields inherited from QRText.
 */
package com.obralix.qrcode2023.data.models.qr

class QRSpotify : QRText() {
    var songName: String = ""
    var artistName: String = ""
}
