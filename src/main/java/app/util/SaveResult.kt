/*
 * Outcome of a save: the written file's URI, or the exception that stopped it.
 */
package app.util

import android.net.Uri

sealed class SaveResult {
    class Success(val uri: Uri) : SaveResult()
    class Error(private val exception: Exception) : SaveResult()
}
