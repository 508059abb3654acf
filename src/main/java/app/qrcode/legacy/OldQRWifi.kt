/*
 * Room entity for one row of the legacy QRWIFI table, read by OldQrWifiDao.getAllWifi.
 */
package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Property raw_data maps to RAW_DATA; Room stores IS_HIDDEN as an integer and reads it back into
 * isHidden.
 */
@Entity(tableName = "QRWIFI")
data class OldQRWifi(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val raw_data: String?,

    @ColumnInfo(name = "NETWORK_ENCRYPTION")
    val networkEncryption: String?,

    @ColumnInfo(name = "SSID")
    val ssid: String?,

    @ColumnInfo(name = "PASSWORD")
    val password: String?,

    @ColumnInfo(name = "IS_HIDDEN")
    val isHidden: Boolean?,
)
