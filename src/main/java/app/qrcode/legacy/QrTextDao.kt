package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

/**
 * Read-only: loads every QRTEXT row unordered; an empty table gives an empty list.
 */
@Dao
interface QrTextDao {
    @Query("SELECT * FROM QRTEXT")
    suspend fun getAll(): List<QrTextEntity>
}
