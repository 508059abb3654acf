/*
 * Room DAO returning all QRWIFI rows as OldQRWifi from a suspend query.
 */
package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

@Dao
interface OldQrWifiDao {
    @Query("SELECT * FROM QRWIFI")
    suspend fun getAllWifi(): List<OldQRWifi>
}
