/*
 * Room DAO returning all QREMAIL rows as OldQREmail from a suspend query.
 */
package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

@Dao
interface OldQrEmailDao {
    @Query("SELECT * FROM QREMAIL")
    suspend fun getAllEmails(): List<OldQREmail>
}
