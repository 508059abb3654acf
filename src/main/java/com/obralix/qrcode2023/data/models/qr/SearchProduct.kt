package com.obralix.qrcode2023.data.models.qr

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName
import com.google.zxing.BarcodeFormat

import java.io.Serializable
import java.util.Calendar

import timber.log.Timber

/**
 * The unique index makes a second row with the same barcode and barcodeFormat a constraint
 * conflict on insert.
 */
@Entity(tableName = "SearchProduct", indices = [Index(value = ["barcode", "barcodeFormat"], unique = true)])
class SearchProduct() : Serializable {
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null

    @SerializedName("product_id")
    @ColumnInfo(name = "product_id")
    var productId = ""

    @SerializedName("barcode")
    @ColumnInfo(name = "barcode")
    var barcode = ""

    @ColumnInfo(name = "barcodeFormat")
    @SerializedName("barcodeFormat")
    var barcodeFormat: BarcodeFormat? = null

    @SerializedName("name")
    @ColumnInfo(name = "name")
    var name: String = ""

    @SerializedName("model")
    @ColumnInfo(name = "model")
    var model: String = ""

    @SerializedName("manufacturer")
    @ColumnInfo(name = "manufacturer")
    var manufacturer: String = ""

    @SerializedName("image")
    @ColumnInfo(name = "image")
    var image: String = ""

    @SerializedName("avg_price")
    @ColumnInfo(name = "avg_price")
    var avg_price: String = ""

    @SerializedName("spec")
    @ColumnInfo(name = "spec")
    var spec: String = ""

    @SerializedName("feature")
    @ColumnInfo(name = "feature")
    var feature: String = ""

    @SerializedName("description")
    @ColumnInfo(name = "description")
    var description: String = ""

    @SerializedName("normalized_product_id")
    @ColumnInfo(name = "normalized_product_id")
    var normalized_product_id: String = ""

    @SerializedName("content")
    @ColumnInfo(name = "content")
    var content: String = ""

    @SerializedName("sscc")
    @ColumnInfo(name = "sscc")
    var sscc: String = ""

    @SerializedName("lotNumber")
    @ColumnInfo(name = "lotNumber")
    var lotNumber: String = ""

    @SerializedName("productionDate")
    @ColumnInfo(name = "productionDate")
    var productionDate: String = ""

    @SerializedName("packagingDate")
    @ColumnInfo(name = "packagingDate")
    var packagingDate: String = ""

    @SerializedName("bestBeforeDate")
    @ColumnInfo(name = "bestBeforeDate")
    var bestBeforeDate: String = ""

    @SerializedName("expirationDate")
    @ColumnInfo(name = "expirationDate")
    var expirationDate: String = ""

    @SerializedName("weight")
    @ColumnInfo(name = "weight")
    var weight: String = ""

    @SerializedName("weightType")
    @ColumnInfo(name = "weightType")
    var weightType: String = ""

    @SerializedName("weightIncrement")
    @ColumnInfo(name = "weightIncrement")
    var weightIncrement: String = ""

    @SerializedName("priceIncrement")
    @ColumnInfo(name = "priceIncrement")
    var priceIncrement: String = ""

    @SerializedName("priceCurrency")
    @ColumnInfo(name = "priceCurrency")
    var priceCurrency: String = ""

    @SerializedName("created")
    @ColumnInfo(name = "created")
    var created: Long = 0

    @SerializedName("searchProductId")
    @ColumnInfo(name = "searchProductId")
    var searchProductId: Long? = null

    @SerializedName("isExpandedProduct")
    @ColumnInfo(name = "isExpandedProduct")
    var isExpandedProduct: Boolean = false

    fun needReloadContent(): Boolean {
        val time = Calendar.getInstance()

        val created = Calendar.getInstance()
        created.timeInMillis = this.created

        // whole days since the product was stored
        val diff = (time.timeInMillis - created.timeInMillis) / 86400000
        Timber.d("TTTT: Days Database SearchProduct = $diff")
        // Integer division truncates: 9.9 days gives 9 and false, 10 days gives true, and a future
        // created time gives a negative count and false.
        return diff >= 10
    }

    fun hasContent(): Boolean {
        // Only name is checked, so a row with other fields set but an empty name counts as empty.
        return name.isNotEmpty()
    }
}
