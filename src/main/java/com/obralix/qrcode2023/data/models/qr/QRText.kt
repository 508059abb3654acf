/*
 * Holds a plain-text scan's fields, serializable, with type defaulting to QR_TEXT's name.
 */
package com.obralix.qrcode2023.data.models.qr

import java.io.Serializable

open class QRText() : Serializable {
    var id: Long? = null
    var raw_data = ""
    var text = ""
    var language = ""
    var type = QRType.QR_TEXT.name
}
