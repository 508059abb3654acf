package app.data

import com.obralix.qrcode2023.data.local.db.AppDatabase

/**
 * Holds the database helper that AppCore sets up.
 */
class DataManager(val dbHelper: AppDatabase)
