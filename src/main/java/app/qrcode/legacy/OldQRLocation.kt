/*
 * Room entity for one row of the legacy QRLOCATION table, read by
 * OldQrLocationDao.getAllLocations, holding nullable coordinates and a QUERY string.
 */
package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Latitude, longitude and altitude are nullable Doubles, so any of them may be absent.
 */
@Entity(tableName = "QRLOCATION")
data class OldQRLocation(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val rawData: String?,

    @ColumnInfo(name = "LATITUDE")
    val latitude: Double?,

    @ColumnInfo(name = "LONGITUDE")
    val longitude: Double?,

    @ColumnInfo(name = "ALTITUDE")
    val altitude: Double?,

    @ColumnInfo(name = "QUERY")
    val query: String?,
)
