package app.beldanor.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity

/**
 * Rows of qr_entity. The LiveData queries run on Room's executor; the others block the calling
 * thread, so call them off the main thread.
 */
@Dao
interface QRCodeEntityDao {
    @Query("SELECT * FROM qr_entity ORDER BY created DESC")
    fun getAllHistory(): LiveData<List<QRCodeEntity>>

    @Query("SELECT * FROM qr_entity WHERE isFavorite = 1 ORDER BY created DESC")
    fun getAllFavorite(): LiveData<List<QRCodeEntity>>

    @Query("SELECT * FROM qr_entity WHERE id = :id")
    fun getById(id: Long): LiveData<QRCodeEntity?>

    @Query("SELECT * FROM qr_entity WHERE id IN (:ids)")
    fun getByIds(ids: List<Long>): LiveData<List<QRCodeEntity>>

    /**
     * A row with the same raw text and format is replaced, so this never fails on the unique index.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: QRCodeEntity): Long

    /**
     * Returns -1 when a row with the same raw text and format already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrIgnore(entity: QRCodeEntity): Long

    @Query("SELECT * FROM qr_entity WHERE barcodeFormat = :barcodeFormat AND raw_data_text = :rawDataText LIMIT 1")
    fun findByFormatAndRaw(barcodeFormat: BarcodeFormat, rawDataText: String): QRCodeEntity?

    @Query("UPDATE qr_entity SET created = :created, type_import = :typeImport WHERE id = :id")
    fun updateCreatedAndType(created: Long, typeImport: Int, id: Long)

    @Update
    fun update(entity: QRCodeEntity): Int

    @Query("UPDATE qr_entity SET isFavorite = :isFavorite WHERE id IN (:ids)")
    fun updateFavorite(ids: List<Long>, isFavorite: Boolean)

    @Delete
    fun delete(entity: QRCodeEntity)

    @Delete
    fun deleteList(entities: List<QRCodeEntity>)
}
