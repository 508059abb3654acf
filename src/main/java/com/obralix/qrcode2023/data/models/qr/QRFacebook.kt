/*
 * Adds a Facebook ID and URL to the fields inherited from QRText.
 */
package com.obralix.qrcode2023.data.models.qr

class QRFacebook : QRText() {
    var faceBookID: String = ""
    var url: String = ""
}
