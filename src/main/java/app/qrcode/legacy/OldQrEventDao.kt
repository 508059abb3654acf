/*
 * Room DAO returning all QREVENT rows as OldQREvent from a suspend query.
 */
package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

@Dao
interface OldQrEventDao {
    @Query("SELECT * FROM QREVENT")
    suspend fun getAllEvents(): List<OldQREvent>
}
