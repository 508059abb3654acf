package app.qr.base

import com.obralix.qrcode2023.BaseApplication

/**
 * Marks the old database as imported, then runs the given action.
 */
internal fun markOldDbImported(onDone: Runnable) {
    // Set first; if this call throws, onDone does not run.
    BaseApplication.preferences.setImportedOldDb(true)
    onDone.run()
}
