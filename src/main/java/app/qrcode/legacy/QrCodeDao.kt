package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

/**
 * Read-only: loads every QRCODE_ENTITY row unordered; an empty table gives an empty list.
 */
@Dao
interface QrCodeDao {
    @Query("SELECT * FROM QRCODE_ENTITY")
    suspend fun getAll(): List<QrCodeEntity>
}
