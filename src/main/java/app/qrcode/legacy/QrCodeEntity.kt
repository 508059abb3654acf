package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A scanned code of the legacy QRCODE_ENTITY table. TITLE holds the scanned text; the QR_*_ID
 * columns point at the row of the type's own table.
 */
@Entity(tableName = "QRCODE_ENTITY")
data class QrCodeEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "TYPE")
    val subType: String?,

    @ColumnInfo(name = "TITLE")
    val rawDataText: String?,

    @ColumnInfo(name = "CREATED")
    val created: Long?,

    @ColumnInfo(name = "FAVORITE")
    val favorite: Boolean,

    @ColumnInfo(name = "QR_CONTACT_ID")
    val contactId: Long?,

    @ColumnInfo(name = "QR_EMAIL_ID")
    val emailId: Long?,

    @ColumnInfo(name = "QR_EVENT_ID")
    val eventId: Long?,

    @ColumnInfo(name = "QR_LOCATION_ID")
    val locationId: Long?,

    @ColumnInfo(name = "QR_MESSAGE_ID")
    val messageId: Long?,

    @ColumnInfo(name = "QR_PRODUCT_ID")
    val productId: Long?,

    @ColumnInfo(name = "QR_TELEPHONE_ID")
    val telephoneId: Long?,

    @ColumnInfo(name = "QR_TEXT_ID")
    val textId: Long?,

    @ColumnInfo(name = "QR_URL_ID")
    val urlId: Long?,

    @ColumnInfo(name = "QR_WIFI_ID")
    val wifiId: Long?,
)
