package app.data

import com.obralix.qrcode2023.data.local.db.AppDatabase

/**
 * The local data source: the app's Room database.
 */
class DataSource(val database: AppDatabase)
