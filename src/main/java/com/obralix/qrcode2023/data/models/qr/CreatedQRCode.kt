/*
 * Room entity for the CreatedQRCode table; an id of 0 lets Room assign the key on insert.
 */
package com.obralix.qrcode2023.data.models.qr

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "CreatedQRCode")
class CreatedQRCode : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    var created: Long = 0
    var updated: Long = 0
    var type = ""
    var raw_text = ""
    var title = ""
}
