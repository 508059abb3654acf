package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the legacy QRTELEPHONE table.
 */
@Entity(tableName = "QRTELEPHONE")
data class QrTelephoneEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val rawData: String?,

    @ColumnInfo(name = "NUMBER")
    val number: String?,

    @ColumnInfo(name = "TEL_URI")
    val telUri: String?,

    @ColumnInfo(name = "TITLE")
    val title: String?,
)
