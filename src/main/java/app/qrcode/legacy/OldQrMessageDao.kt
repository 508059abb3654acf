/*
 * Room DAO returning all QRMESSAGE rows as OldQRMessage from a suspend query.
 */
package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

@Dao
interface OldQrMessageDao {
    @Query("SELECT * FROM QRMESSAGE")
    suspend fun getAllMessages(): List<OldQRMessage>
}
