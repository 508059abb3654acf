/*
 * Room row for the qr_entity table, with Gson names on its columns and Java serialization support.
 * Only the @ColumnInfo properties are stored; the @Ignore ones hold in-memory state such as
 * selection and linked details. DIFF_CALLBACK matches rows by id and compares them with equals, so
 * a RecyclerView list can tell moved, changed and unchanged rows apart.
 */
package com.obralix.qrcode2023.data.models.qr

import androidx.recyclerview.widget.DiffUtil
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode2023.data.local.converter.BarcodeFormatConverter
import com.obralix.qrcode2023.data.models.qr.QrCodeEntityCopier
import app.qr.QrTypes
import java.io.Serializable

/**
 * The unique pair lets the same text exist once per barcode format, so inserting a second row with
 * the same trimmed text and format conflicts.
 */
@Entity(tableName = "qr_entity", indices = [Index(value = ["raw_data_text", "barcodeFormat"], unique = true)])
@TypeConverters(BarcodeFormatConverter::class)
open class QRCodeEntity : Serializable, Cloneable{
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    @SerializedName("id")
    var id: Long = 0

    @ColumnInfo(name = "title")
    @SerializedName("title")
    var title = ""

    @ColumnInfo(name = "raw_data_text")
    @SerializedName("raw_data_text")
    var rawDataText = ""
        set(value) {
            // Each write is trimmed, so "  abc " is stored and compared as "abc", and duplicates
            // that differ only in surrounding spaces hit the unique index.
            field = value.trim()
        }

    @ColumnInfo(name = "type_import")
    @SerializedName("type_import")
    var typeImport: Int = QrTypes.QrSource.SCANNED.value

    @ColumnInfo(name = "subType")
    @SerializedName("subType")
    var subType = ""

    @ColumnInfo(name = "created")
    @SerializedName("created")
    var created: Long = 0

    @ColumnInfo(name = "isFavorite")
    @SerializedName("isFavorite")
    var isFavorite = false

    @ColumnInfo(name = "note")
    @SerializedName("note")
    var note = ""

    @ColumnInfo(name = "barcodeFormat")
    @SerializedName("barcodeFormat")
    var barcodeFormat: BarcodeFormat = BarcodeFormat.QR_CODE

    /**
     * Room stores this column, but because it is transient, Java serialization skips it, and so
     * does Gson under its default settings.
     */
    @ColumnInfo(name = "qrContact__resolvedKey")
    @Transient
    var qrContact__resolvedKey: Long? = null

    /**
     * Nullable because the version 2 migration added this column without a default, so old rows
     * load as null.
     */
    @ColumnInfo(name = "customDesign")
    @SerializedName("customDesign")
    var customDesign: Int? = 0

    @Ignore
    @Transient
    var qrDetail: Any? = null

    /**
     * Not stored, yet part of equals, so toggling selection makes DIFF_CALLBACK report changed
     * contents.
     */
    @Ignore
    var isChecked = false

    @Ignore
    var searchProduct: SearchProduct? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val entity = other as QRCodeEntity
        // barcodeFormat, typeImport, qrContact__resolvedKey, qrDetail and searchProduct are not
        // compared, so entries that differ only in those fields count as equal.
        return entity.id == id && entity.rawDataText == rawDataText && entity.isChecked == isChecked
                && entity.isFavorite == isFavorite && entity.note == note
                && entity.subType == subType && entity.title == title && entity.created == created && entity.customDesign == customDesign
    }

    /**
     * Hashes only id, subType and rawDataText, all of which equals compares, so equal entities
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + subType.hashCode()
        result = 31 * result + rawDataText.hashCode()
        return result
    }

    /**
     * Builds the copy through QrCodeEntityCopier rather than Object.clone, and copy() makes the
     * same call.
     */
    public override fun clone(): QRCodeEntity {
        return QrCodeEntityCopier.copyOf(this)
    }

    fun copy(): QRCodeEntity {
        return this.clone()
    }


    companion object {

        var DIFF_CALLBACK: DiffUtil.ItemCallback<QRCodeEntity> = object : DiffUtil.ItemCallback<QRCodeEntity>() {

            override fun areItemsTheSame(oldItem: QRCodeEntity, newItem: QRCodeEntity): Boolean {
                // QRCodeEntity properties may have changed if reloaded from the DB, but ID is fixed
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: QRCodeEntity, newItem: QRCodeEntity): Boolean {
                return oldItem == newItem
            }

            // An adapter's payload-aware bind receives the new entity here and can rebind only the
            // parts that changed.
            override fun getChangePayload(oldItem: QRCodeEntity, newItem: QRCodeEntity): Any? {
                // The new item itself is the change payload
                return newItem
            }
        }
    }

}
