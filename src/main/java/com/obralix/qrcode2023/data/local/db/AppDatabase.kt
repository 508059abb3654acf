/*
 * Room database for the app's current data: scanned and created codes, search products and design
 * templates, all stored in the file TOH_QRCode_2023. The companion builds one instance lazily
 * behind getDatabase, and callers reach the three DAOs through it. Version 2 is reached from
 * version 1 by migration1To2, which is registered on the builder, and the exported schema lets
 * later migrations be checked against this one.
 */
package com.obralix.qrcode2023.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import com.obralix.qrcode2023.data.models.qr.SearchProduct
import com.obralix.qrcode2023.data.local.converter.BarcodeFormatConverter
import app.beldanor.dao.QRCodeEntityDao
import app.beldanor.dao.QRCodeTemplateDao
import app.beldanor.dao.SearchProductDao

@Database(
    entities = [QRCodeEntity::class, SearchProduct::class, QRCodeTemplate::class],
    views = [],
    version = 2,
    exportSchema = true,
    autoMigrations = []
)
/**
 * BarcodeFormatConverter lets Room store the BarcodeFormat field of QRCodeEntity in a column.
 */
@TypeConverters(BarcodeFormatConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getQrCodeEntityDao(): QRCodeEntityDao
    abstract fun getSearchProductDao(): SearchProductDao
    abstract fun getQrCodeTemplateDao(): QRCodeTemplateDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        private fun createDatabase(context: Context): AppDatabase {
            return Room
                .databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "TOH_QRCode_2023"
                )
                .addMigrations(migration1To2)
                .build()
        }

        /**
         * Room checks the migrated schema against the entities on open, so this DDL must match
         * QRCodeTemplate's columns, nullability and index exactly, or opening fails.
         */
        private val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                /**
                 * Create new table qr_template from version 1
                 */
                var sql = "CREATE TABLE qr_template (\n" +
                        "id INTEGER PRIMARY KEY NOT NULL, \n" +
                        "    raw_data_text TEXT NOT NULL,\n" +
                        "     foreground_color TEXT,  \n" +
                        "     background_color TEXT, \n" +
                        "     logo TEXT, \n" +
                        "     text TEXT, \n" +
                        "     text_position INTEGER,\n" +
                        "     text_color TEXT, \n" +
                        "     frame_setting TEXT, \n" +
                        "     frame_color TEXT                         \n" +
                        "     )"
                database.execSQL(sql)

                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_qr_template_raw_data_text ON qr_template (raw_data_text)")

                // The column is nullable with no default, so rows from version 1 read back
                // customDesign as null, not 0.
                sql = "ALTER TABLE qr_entity ADD COLUMN 'customDesign' INTEGER"
                database.execSQL(sql)
            }
        }

        /**
         * Double-checked locking: the first read skips the lock once the instance is built, and
         * the second read, under the lock, stops two threads that both saw null from building two
         * instances.
         */
        fun getDatabase(context: Context) = instance ?: synchronized(this) {
            instance ?: createDatabase(context).also { instance = it }
        }
    }
}
