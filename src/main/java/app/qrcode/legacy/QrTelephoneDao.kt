package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

/**
 * Read-only: loads every QRTELEPHONE row unordered; an empty table gives an empty list.
 */
@Dao
interface QrTelephoneDao {
    @Query("SELECT * FROM QRTELEPHONE")
    suspend fun getAll(): List<QrTelephoneEntity>
}
