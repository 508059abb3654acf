/*
 * Writes a text string to a file in the app's folder in shared storage and returns a SaveResult
 * carrying the file's URI or an error. createFolder must succeed first. saveTextFile then uses
 * MediaStore on Android 10 and later, or writes a plain file under the external storage root on
 * older versions.
 */
package app.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import app.qrcode2.isAtLeastApi29
import java.io.File
import java.io.IOException
import java.io.OutputStream
import timber.log.Timber

/**
 * Returns true when the folder exists. Otherwise it returns true once mkdirs returns without
 * throwing, and any exception yields false.
 */
fun createFolder(context: Context, folderName: String): Boolean {
    return try {
        val folder = File(Environment.getExternalStorageDirectory(), folderName)
        // Check if folder already exists
        return if (!folder.exists()) {
            var success = false
            try {
                folder.mkdirs()
                success = true
            } catch (e: Exception) {
                Timber.e("Error Create Folder: " + e.message)
            }
            success
        } else true
    } catch (e: Exception) {
        false
    }
}

/**
 * Must run off the main thread because it does blocking file and provider I/O.
 */
@WorkerThread
fun saveTextFile(context: Context, fileName: String, fileContent: String): SaveResult {
    val createdFolder = createFolder(context, "QRCode2023")
    if (createdFolder) {
        return if (isAtLeastApi29) {
            val contentResolver: ContentResolver = context.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.Downloads.MIME_TYPE, "text/plain")
            contentValues.put(
                MediaStore.Downloads.RELATIVE_PATH,
                Environment.DIRECTORY_DOCUMENTS + File.separator + "QRCode2023"
            )
            // IS_PENDING 1 hides the entry from other apps while its bytes are written; the flag
            // is cleared after the write.
            contentValues.put(MediaStore.Downloads.IS_PENDING, 1)
            var outputStream: OutputStream? = null
            val result = try {
                // A null insert result ends the call with an error before any stream is opened.
                val fileUri =
                    contentResolver.insert(MediaStore.Files.getContentUri("external_primary"), contentValues) ?: return SaveResult.Error(
                        Exception("Failed to create file in MediaStore.")
                    )
                outputStream = contentResolver.openOutputStream(fileUri)
                outputStream?.write(fileContent.toByteArray())
                outputStream?.close()
                // Cleared after a successful close so that the catch block and the later close do
                // not close it again.
                outputStream = null
                // A failure to clear the pending flag is only printed, and the call still reports
                // success.
                try {
                    contentValues.put(MediaStore.Downloads.IS_PENDING, 0)
                    contentResolver.update(fileUri, contentValues, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                SaveResult.Success(fileUri)
            } catch (e: Throwable) {
                try {
                    outputStream?.close()
                } catch (closeError: IOException) {
                    // Failures while closing the stream are ignored
                }
                // Exceptions become an error result, while other throwables such as Errors
                // propagate.
                if (e is Exception) return SaveResult.Error(e)
                throw e
            }
            outputStream?.close()
            result
        } else {
            return try {
                val txtFilePath = Environment.getExternalStorageDirectory().toString() + File.separator + "QRCode2023"
                val file = File(txtFilePath, fileName)
                file.writeText(fileContent)
                val fileUri = Uri.fromFile(file)
                QrActionHelper.instance.scanMediaFile(context, file)
                SaveResult.Success(fileUri)
            } catch (e: Exception) {
                Timber.e(e.message)
                SaveResult.Error(Exception("Save txt file error"))
            }
        }
    } else {
        return SaveResult.Error(Exception("Save txt file error"))
    }
}
