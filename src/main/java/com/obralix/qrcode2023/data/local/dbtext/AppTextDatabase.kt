/*
 * Second Room database, at schema version 1 with schema export enabled, whose tables are
 * QRCodeEntity and QRCodeTemplate and which registers u7.Converters for column conversion.
 */
package com.obralix.qrcode2023.data.local.dbtext

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import u7.Converters

@Database(
    entities = [QRCodeEntity::class,
        QRCodeTemplate::class],
    version = 1,
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class AppTextDatabase : RoomDatabase() {

    companion object {

    }
}
