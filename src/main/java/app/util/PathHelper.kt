package app.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object PathHelper {
    /** The file path behind [uri] (a file uri, or a MediaStore item); null when it can't be told. */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
