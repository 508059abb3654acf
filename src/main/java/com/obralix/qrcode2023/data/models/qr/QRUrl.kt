/*
 * Holds a scanned link with its raw data, URI and a title that falls back to the URI.
 */
package com.obralix.qrcode2023.data.models.qr

import java.io.Serializable

class QRUrl() : Serializable {
    var id: Long? = null
    var raw_data = ""
    var uri = ""
    var title = ""
        get() {
            // While no title is stored, reading it returns uri, so contentDisplay's own fallback
            // always yields the same value.
            if (field.isEmpty()) {
                return uri
            }
            return field
        }

    val contentDisplay: String
        get() {
            val temp = title
            return temp.ifEmpty {
                uri
            }
        }
}
