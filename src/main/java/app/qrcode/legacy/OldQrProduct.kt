package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Maps to table QRPRODUCT. Nothing reads it, but its columns must match the legacy table.
 */
@Entity(tableName = "QRPRODUCT")
data class OldQrProduct(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "SEARCH_PRODUCT_ID")
    val searchProductId: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val rawData: String?,

    @ColumnInfo(name = "PRODUCT_ID")
    val productId: String?,

    @ColumnInfo(name = "NORMALIZED_PRODUCT_ID")
    val normalizedProductId: String?,

    @ColumnInfo(name = "CONTENT")
    val content: String?,

    @ColumnInfo(name = "IS_EXPANDED_PRODUCT")
    val isExpandedProduct: Boolean?,

    @ColumnInfo(name = "SSCC")
    val sscc: String?,

    @ColumnInfo(name = "LOT_NUMBER")
    val lotNumber: String?,

    @ColumnInfo(name = "PRODUCTION_DATE")
    val productionDate: String?,

    @ColumnInfo(name = "PACKAGING_DATE")
    val packagingDate: String?,

    @ColumnInfo(name = "BEST_BEFORE_DATE")
    val bestBeforeDate: String?,

    @ColumnInfo(name = "EXPIRATION_DATE")
    val expirationDate: String?,

    @ColumnInfo(name = "WEIGHT")
    val weight: String?,

    @ColumnInfo(name = "WEIGHT_TYPE")
    val weightType: String?,

    @ColumnInfo(name = "WEIGHT_INCREMENT")
    val weightIncrement: String?,

    @ColumnInfo(name = "PRICE")
    val price: String?,

    @ColumnInfo(name = "PRICE_INCREMENT")
    val priceIncrement: String?,

    @ColumnInfo(name = "PRICE_CURRENCY")
    val priceCurrency: String?,
)
