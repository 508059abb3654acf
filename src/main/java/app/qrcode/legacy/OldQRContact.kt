/*
 * Room entity for one row of the legacy QRCONTACT table, loaded in bulk by
 * OldQrContactDao.getAllContacts.
 */
package app.qrcode.legacy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every column is nullable, so rows with missing values still load; a null id on insert lets Room
 * generate the key.
 */
@Entity(tableName = "QRCONTACT")
data class OldQRContact(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "RAW_DATA")
    val rawData: String?,

    @ColumnInfo(name = "FIRST_NAME")
    val firstName: String?,

    @ColumnInfo(name = "LAST_NAME")
    val lastName: String?,

    @ColumnInfo(name = "ADDRESS")
    val address: String?,

    @ColumnInfo(name = "PHONE")
    val phone: String?,

    @ColumnInfo(name = "EMAIL")
    val email: String?,

    @ColumnInfo(name = "JOB")
    val job: String?,

    @ColumnInfo(name = "BIRTHDAY")
    val birthday: String?,
)
