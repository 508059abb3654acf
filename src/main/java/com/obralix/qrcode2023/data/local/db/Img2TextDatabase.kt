/*
 * Room database with ImageEntity and TextEntity tables at schema version 1, with Converters
 * registered. Its abstract accessors hand out ProjectDao and ContentDao. The companion holds one
 * process-wide instance, which getDatabase builds lazily from the application context, so a
 * passed-in Activity is never kept alive.
 */
package com.obralix.qrcode2023.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import f5.ContentDao
import f5.ProjectDao
import i5.ImageEntity
import i5.TextEntity
import com.obralix.qrcode2023.data.local.converter.Converters

@Database(
    entities = [ImageEntity::class,
        TextEntity::class],
    version = 1,
    exportSchema = true
)
@TypeConverters(Converters::class)
abstract class Img2TextDatabase : RoomDatabase() {
    abstract fun imageDao(): ProjectDao
    abstract fun textDao(): ContentDao

    companion object {
        @Volatile
        private var INSTANCE: Img2TextDatabase? = null

        private fun buildDatabase(context: Context): Img2TextDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                Img2TextDatabase::class.java, "TOH_QRCode_Img2Text"
            ).build()
        }

        fun getDatabase(context: Context): Img2TextDatabase {
            // Double-checked locking: the unlocked read is the fast path, the second check inside
            // synchronized stops two racing threads from each building a database, and @Volatile
            // makes the stored instance visible to other threads.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also {
                    INSTANCE = it
                }
            }
        }
    }
}
