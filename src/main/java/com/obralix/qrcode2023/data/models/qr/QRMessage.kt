/*
 * Holds a text-message payload: raw data, recipient numbers, subject and body.
 */
package com.obralix.qrcode2023.data.models.qr

import java.io.Serializable

class QRMessage : Serializable {
    var id: Long? = null
    var raw_data: String = ""
    var numbers: String = ""
    var subject: String = ""
    var body: String = ""
}
