/*
 * Extends the text model with a Twitter user name and URL.
 */
package com.obralix.qrcode2023.data.models.qr

class QRTwitter() : QRText() {

    var userName = ""
    var url = ""
}
