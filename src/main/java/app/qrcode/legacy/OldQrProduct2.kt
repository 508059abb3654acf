package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A looked-up product of the legacy SEARCH_PRODUCT table. It stores no barcode format.
 */
@Entity(tableName = "SEARCH_PRODUCT")
data class OldQrProduct2(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "PRODUCT_ID")
    val productId: String?,

    @ColumnInfo(name = "BARCODE")
    val barcode: String?,

    @ColumnInfo(name = "NAME")
    val name: String?,

    @ColumnInfo(name = "MODEL")
    val model: String?,

    @ColumnInfo(name = "MANUFACTURER")
    val manufacturer: String?,

    @ColumnInfo(name = "IMAGE")
    val image: String?,

    @ColumnInfo(name = "AVG_PRICE")
    val avgPrice: String?,

    @ColumnInfo(name = "SPEC")
    val spec: String?,

    @ColumnInfo(name = "FEATURE")
    val feature: String?,

    @ColumnInfo(name = "DESCRIPTION")
    val description: String?,
)
