/*
 * Room entity for one row of the legacy QRURL table, read by OldQrUrlDao.getAllUrls.
 */
package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property raw_data maps to RAW_DATA.
 */
@Entity(tableName = "QRURL")
data class OldQRUrl(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val raw_data: String?,

    @ColumnInfo(name = "URI")
    val uri: String?,

    @ColumnInfo(name = "TITLE")
    val title: String?,
)
