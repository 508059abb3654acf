package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the legacy QRTEXT table.
 */
@Entity(tableName = "QRTEXT")
data class QrTextEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val rawData: String?,

    @ColumnInfo(name = "TEXT")
    val text: String?,

    @ColumnInfo(name = "LANGUAGE")
    val language: String?,
)
