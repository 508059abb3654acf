/*
 * Room entity for one row of the legacy QREVENT table, which OldQrEventDao.getAllEvents reads in
 * full; start and end each pair a Long with a Boolean all-day flag.
 */
package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The property tos holds the TITLE column, so code that wants the event title reads tos; Room
 * stores the Boolean flags as integers.
 */
@Entity(tableName = "QREVENT")
data class OldQREvent(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val rawData: String?,

    @ColumnInfo(name = "TITLE")
    val tos: String?,

    @ColumnInfo(name = "START")
    val start: Long?,

    @ColumnInfo(name = "START_ALL_DAY")
    val startAllDay: Boolean?,

    @ColumnInfo(name = "END")
    val end: Long?,

    @ColumnInfo(name = "END_ALL_DAY")
    val endAllDay: Boolean?,

    @ColumnInfo(name = "LOCATION")
    val location: String?,

    @ColumnInfo(name = "ORGANIZER")
    val organizer: String?,

    @ColumnInfo(name = "DESCRIPTION")
    val description: String?,

    @ColumnInfo(name = "URL")
    val url: String?,

    @ColumnInfo(name = "LATITUDE")
    val latitude: Double?,

    @ColumnInfo(name = "LONGITUDE")
    val longitude: Double?,
)
