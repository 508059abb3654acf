/*
 * Holds a scanned location: query text, latitude and longitude, and an optional altitude.
 */
package com.obralix.qrcode2023.data.models.qr

import java.io.Serializable

class QRLocation : Serializable {
    var id: Long? = null
    var raw_data: String = ""
    var query: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var altitude: Double? = null
}
