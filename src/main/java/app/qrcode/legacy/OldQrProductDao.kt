/*
 * Room DAO with no methods, so it reads and writes nothing.
 */
package app.qrcode.legacy

import androidx.room.Dao

@Dao
interface OldQrProductDao
