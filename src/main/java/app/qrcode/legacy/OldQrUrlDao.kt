/*
 * Room DAO returning all QRURL rows as OldQRUrl from a suspend query.
 */
package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

@Dao
interface OldQrUrlDao {
    @Query("SELECT * FROM QRURL")
    suspend fun getAllUrls(): List<OldQRUrl>
}
