/*
 * Describes a QR code or barcode to generate: its type, content, creation time, format (QR_CODE by
 * default), and an optional detail object, title, product and design.
 */
package com.obralix.qrcode2023.data.models.qr

import com.google.zxing.BarcodeFormat
import java.io.Serializable

class QREncode() : Serializable {
    var id: Long? = null

    var type: String = ""
    var content: String = ""
    var created: Long = 0L
    var barcodeFormat: BarcodeFormat = BarcodeFormat.QR_CODE // ki thuat qr gen
    /**
     * Untyped, so readers must check the runtime type before casting.
     */
    var qrDetail: Any? = null
    var createdQrCodeId: Long = 0
    var title: String = ""
    var qrSearchProduct : SearchProduct? = null
    var customDesign : Int? = 0
}
