package app.importutil

import android.content.Context
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.local.db.AppDatabase
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import timber.log.Timber
import java.io.File

/**
 * Writes QR codes (and the design templates of their raw texts) to a JSON backup file in the form
 * ImportDatabaseUtils.importDatabase reads: {"qr_entity": [...], "qr_template": [...]}.
 */
object ExportDatabaseUtils {

    /**
     * Blocks on the database, so call it off the main thread. Returns the file's path, or null
     * when it could not be written.
     */
    fun exportToFile(context: Context, entities: List<QRCodeEntity>): String? {
        return try {
            val templateDao = AppDatabase.getDatabase(context).getQrCodeTemplateDao()
            val templates: List<QRCodeTemplate> = entities.mapNotNull { templateDao.getByRawData(it.rawDataText) }
            val data = mapOf("qr_entity" to entities, "qr_template" to templates)
            val file = File(context.cacheDir, "qrcode_backup_${System.currentTimeMillis()}.json")
            file.writeText(BaseApplication.gson.toJson(data))
            file.path
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
