/*
 * Serializable holder of a barcode's id, ZXing format and text, where setting text also copies it
 * into raw_data.
 */
package com.obralix.qrcode2023.data.models.qr

import com.google.zxing.BarcodeFormat
import java.io.Serializable

open class QRBarCode : Serializable {

    var id: Long? = null

    var type: BarcodeFormat? = null

    var raw_data = ""

    var text = ""
        set(value) {
            field = value
            raw_data = text
        }

}
