package app.qrcode.legacy

import androidx.room.Entity

/**
 * Maps to table QRPRODUCT but declares no columns to read.
 */
@Entity(tableName = "QRPRODUCT")
class OldQrProduct
