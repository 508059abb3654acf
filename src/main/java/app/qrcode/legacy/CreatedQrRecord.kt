package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A created code of the legacy CREATED_QRCODE table; TYPE holds the QR type key, RAW_TEXT the
 * encoded content.
 */
@Entity(tableName = "CREATED_QRCODE")
data class CreatedQrRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "TYPE")
    val subType: String?,

    @ColumnInfo(name = "TITLE")
    val title: String?,

    @ColumnInfo(name = "RAW_TEXT")
    val rawData: String?,

    @ColumnInfo(name = "CREATED")
    val created: Long,

    @ColumnInfo(name = "UPDATED")
    val updated: Long,
)
