/*
 * Room DAO whose single suspend query returns every QRCONTACT row as OldQRContact.
 */
package app.qrcode.legacy

import androidx.room.Dao
import androidx.room.Query

@Dao
interface OldQrContactDao {
    @Query("SELECT * FROM QRCONTACT")
    suspend fun getAllContacts(): List<OldQRContact>
}
