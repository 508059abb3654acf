package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

/**
 * Read-only: loads every CREATED_QRCODE row unordered; an empty table gives an empty list.
 */
@Dao
interface CreatedQrDao {
    @Query("SELECT * FROM CREATED_QRCODE")
    suspend fun getAll(): List<CreatedQrRecord>
}
