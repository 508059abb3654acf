package app.beldanor.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate

/**
 * Rows of qr_template, one per raw text. Every method blocks the calling thread.
 */
@Dao
interface QRCodeTemplateDao {
    /**
     * A template with the same raw text (or id) is replaced. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(qrCodeTemplate: QRCodeTemplate): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(qrCodeTemplate: QRCodeTemplate): Int

    @Query("SELECT * FROM qr_template WHERE raw_data_text=:qrRawData LIMIT 1")
    fun getByRawData(qrRawData: String): QRCodeTemplate?

    @Query("SELECT * FROM qr_template WHERE raw_data_text=:qrRawData")
    fun findByRawData(qrRawData: String): QRCodeTemplate?
}
