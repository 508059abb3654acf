package app.qrlist

import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

/**
 * Holds a list of QR code entities and the current scan mode.
 */
class ScanState {
    /**
     * The list of QR code entities.
     */
    var entities: List<QRCodeEntity>? = null

    /**
     * The current scan mode, [ScanMode.SCAN] by default.
     */
    var mode = ScanMode.SCAN
}
