/*
 * Extends the text model with a YouTube URL, video id and channel id.
 */
package com.obralix.qrcode2023.data.models.qr

class QRYoutube() : QRText() {
    var url: String = ""
    var videoId: String = ""
    var channelId: String = ""
}
