package app.util

import android.content.ContentResolver
import android.net.Uri
import timber.log.Timber
import java.io.File

object FileUtils {
    /** Copies the file at [path] into the document at [uri]; false when that fails. */
    fun copyFileToUri(path: String, uri: Uri, resolver: ContentResolver): Boolean = try {
        resolver.openOutputStream(uri)?.use { output ->
            File(path).inputStream().use { it.copyTo(output) }
            true
        } ?: false
    } catch (e: Exception) {
        Timber.e(e)
        false
    }
}
