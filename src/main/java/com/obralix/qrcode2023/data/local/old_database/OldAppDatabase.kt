/*
 * Room database over the older schema in the file qr-code-db, exposing one DAO per legacy record
 * kind so its rows can be read. It stays at version 1 with no migrations or exported schema, so
 * the listed entities must match that file as it stands. getDatabase hands out one shared instance
 * built lazily, and hasLegacyDatabase lets a caller test for the file first.
 */
package com.obralix.qrcode2023.data.local.old_database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.qrcode.legacy.CreatedQrDao
import app.qrcode.legacy.CreatedQrRecord
import app.qrcode.legacy.OldQRContact
import app.qrcode.legacy.OldQrContactDao
import app.qrcode.legacy.OldQREmail
import app.qrcode.legacy.OldQrEmailDao
import app.qrcode.legacy.OldQREvent
import app.qrcode.legacy.OldQrEventDao
import app.qrcode.legacy.OldQRLocation
import app.qrcode.legacy.OldQrLocationDao
import app.qrcode.legacy.OldQRMessage
import app.qrcode.legacy.OldQrMessageDao
import app.qrcode.legacy.OldQrProduct
import app.qrcode.legacy.OldQrProduct2
import app.qrcode.legacy.OldQRUrl
import app.qrcode.legacy.OldQrUrlDao
import app.qrcode.legacy.OldQRWifi
import app.qrcode.legacy.OldQrWifiDao
import app.qrcode.legacy.QrCodeDao
import app.qrcode.legacy.QrCodeEntity
import app.qrcode.legacy.QrTelephoneDao
import app.qrcode.legacy.QrTelephoneEntity
import app.qrcode.legacy.QrTextDao
import app.qrcode.legacy.QrTextEntity
import app.qrcode.legacy.SearchProductDao

@Database(entities = [CreatedQrRecord::class, QrCodeEntity::class, OldQRContact::class,
    OldQREmail::class, OldQrProduct2::class, OldQREvent::class,
    OldQRLocation::class, OldQRMessage::class, OldQrProduct::class,
    QrTelephoneEntity::class, QrTextEntity::class, OldQRUrl::class,
    OldQRWifi::class], version = 1, exportSchema = false)
abstract class OldAppDatabase : RoomDatabase() {
    abstract fun getCreatedQrDao(): CreatedQrDao
    abstract fun getQrCodeDao(): QrCodeDao
    abstract fun getOldQrContactDao(): OldQrContactDao
    abstract fun getOldQrEmailDao(): OldQrEmailDao
    abstract fun getOldQrEventDao(): OldQrEventDao
    abstract fun getOldQrLocationDao(): OldQrLocationDao
    abstract fun getOldQrMessageDao(): OldQrMessageDao
    abstract fun getSearchProductDao(): SearchProductDao
    abstract fun getQrTelephoneDao(): QrTelephoneDao
    abstract fun getQrTextDao(): QrTextDao
    abstract fun getOldQrUrlDao(): OldQrUrlDao
    abstract fun getOldQrWifiDao(): OldQrWifiDao

    companion object {
        /**
         * Volatile so the unlocked read in getDatabase sees an instance published by another
         * thread.
         */
        @Volatile
        private var instance: OldAppDatabase? = null

        private fun createDatabase(context: Context): OldAppDatabase {
            return Room
                .databaseBuilder(
                    context.applicationContext,
                    OldAppDatabase::class.java,
                    "qr-code-db"
                )
                .build()
        }

        /**
         * Checks once without the lock and again inside it, so at most one instance is built even
         * when first calls run at the same time.
         */
        fun getDatabase(context: Context) = instance ?: synchronized(this) {
            instance ?: createDatabase(context).also { instance = it }
        }

        /**
         * Tests for the file without going through Room, which would create an empty database on
         * first access and make this check return true afterwards.
         */
        fun hasLegacyDatabase(context: Context): Boolean {
            return context.getDatabasePath("qr-code-db").exists()
        }
    }
}
