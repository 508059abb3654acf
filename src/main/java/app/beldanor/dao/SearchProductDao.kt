package app.beldanor.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode2023.data.models.qr.SearchProduct

/**
 * Cached product lookups, one row per barcode and format.
 */
@Dao
interface SearchProductDao {
    /**
     * Keeps an existing row with the same barcode and format; returns -1 then.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(searchProduct: SearchProduct): Long

    /**
     * Replaces an existing row with the same barcode and format.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProduct(searchProduct: SearchProduct): Long

    @Query("SELECT * FROM SearchProduct WHERE barcode =:barcode AND barcodeFormat =:barcodeFormat")
    suspend fun queryByBarcode(barcode: String, barcodeFormat: BarcodeFormat): SearchProduct?
}
