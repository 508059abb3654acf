package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

/**
 * Read-only: loads every SEARCH_PRODUCT row unordered; an empty table gives an empty list.
 */
@Dao
interface SearchProductDao {
    @Query("SELECT * FROM SEARCH_PRODUCT")
    suspend fun getAll(): List<OldQrProduct2>
}
