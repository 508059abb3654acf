/*
 * Room entity for one row of the legacy QRMESSAGE table, read by OldQrMessageDao.getAllMessages.
 */
package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The property number maps to the NUMBERS column.
 */
@Entity(tableName = "QRMESSAGE")
data class OldQRMessage(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val rawData: String?,

    @ColumnInfo(name = "NUMBERS")
    val number: String?,

    @ColumnInfo(name = "SUBJECT")
    val subject: String?,

    @ColumnInfo(name = "BODY")
    val body: String?,
)
