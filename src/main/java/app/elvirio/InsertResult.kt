package app.elvirio

import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

/**
 * Result of saving an entity: [id] is the new row id, or -1 when the same raw text and format
 * were already stored; [entity] is then the stored row.
 */
data class InsertResult(val id: Long, val entity: QRCodeEntity) {

    /** True when the code was already stored (the duplicate case callers toast about). */
    val isDuplicate: Boolean get() = id == -1L
}
