/*
 * Adds an Instagram user name and URL to the fields inherited from QRText.
 */
package com.obralix.qrcode2023.data.models.qr

class QRInstagram : QRText() {
    var userName: String = ""
    var url: String = ""
}
