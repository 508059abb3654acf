/*
 * Holds a phone QR payload with raw data, a number, a tel URI and a title. The class is open for
 * subclassing.
 */
package com.obralix.qrcode2023.data.models.qr

import java.io.Serializable

open class QRTelephone : Serializable {
    var id: Long? = null
    var raw_data: String = ""
    var number: String = ""
    var telURI: String = ""
    var title: String = ""

    /**
     * String fields appear in single quotes, and an unset id prints as null, for example
     * QRTelephone{id=null, raw_data='', ...}.
     */
    override fun toString(): String {
        return "QRTelephone{" + "id=" + id +
                ", raw_data='" + raw_data + '\''.toString() +
                ", number='" + number + '\''.toString() +
                ", telURI='" + telURI + '\''.toString() +
                ", title='" + title + '\''.toString() +
                '}'.toString()
    }
}
