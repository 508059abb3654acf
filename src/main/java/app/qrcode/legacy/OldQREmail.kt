/*
 * Room entity for one row of the legacy QREMAIL table, returned as a list by
 * OldQrEmailDao.getAllEmails.
 */
package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * TOS, CCS and BCCS each map to a single nullable string, and every other field may also be null.
 */
@Entity(tableName = "QREMAIL")
data class OldQREmail(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val rawData: String?,

    @ColumnInfo(name = "TOS")
    val tos: String?,

    @ColumnInfo(name = "CCS")
    val ccs: String?,

    @ColumnInfo(name = "BCCS")
    val bccs: String?,

    @ColumnInfo(name = "SUBJECT")
    val subject: String?,

    @ColumnInfo(name = "BODY")
    val body: String?,
)
