/*
 * Holds an email QR payload: raw data, the recipient, copy and blind-copy lists as strings, the
 * subject and the body.
 */
package com.obralix.qrcode2023.data.models.qr

import java.io.Serializable

class QREmail : Serializable {
    var id: Long? = null
    var raw_data: String = ""
    var tos: String = ""
    var ccs: String = ""
    var bccs: String = ""
    var subject: String = ""
    var body: String = ""

    /**
     * Each string field is wrapped in single quotes, and an unset id prints as null.
     */
    override fun toString(): String {
        return "QREmail{" + "id=" + id +
                ", raw_data='" + raw_data + '\''.toString() +
                ", tos='" + tos + '\''.toString() +
                ", ccs='" + ccs + '\''.toString() +
                ", bccs='" + bccs + '\''.toString() +
                ", subject='" + subject + '\''.toString() +
                ", body='" + body + '\''.toString() +
                '}'.toString()
    }
}
