package app.database

import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.local.db.AppDatabase

/**
 * Hands out the app's single AppDatabase; needs BaseApplication.instance to be set.
 */
object DatabaseFactory {
    fun getDatabase(): AppDatabase = AppDatabase.getDatabase(BaseApplication.instance)

    fun getDbHelper(): AppDatabase = getDatabase()
}
