/*
 * Room DAO returning all QRLOCATION rows as OldQRLocation from a suspend query.
 */
package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

@Dao
interface OldQrLocationDao {
    @Query("SELECT * FROM QRLOCATION")
    suspend fun getAllLocations(): List<OldQRLocation>
}
