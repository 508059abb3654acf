package com.obralix.qrcode2023.data.models.qr

/**
 * Type names of the QR detail models; the name is what QRText.type stores.
 */
enum class QRType {
    QR_TEXT
}
