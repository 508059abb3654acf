package app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

object ImageCopier {

    /**
     * Copies an image from a content URI to the app's internal cache directory.
     *
     * @param context The context.
     * @param imageUri The content URI of the image.
     * @param destinationDirectory The destination directory in which the image will be copied.
     * @param fileName The desired name for the copied image file.
     * @return The File object of the copied image, or null if an error occurred.
     */
    fun copyImageToStorage(
        context: Context,
        imageUri: Uri,
        destinationDirectory: String,
        fileName: String
    ): File? {
        return try {
            val contentResolver: ContentResolver = context.contentResolver
            val inputStream: InputStream? = contentResolver.openInputStream(imageUri)

            // A null input stream yields null rather than an exception.
            inputStream?.let { stream ->
                val destinationDir = File(context.cacheDir, destinationDirectory)
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs()
                }

                val destinationFile = File(destinationDir, fileName)
                // An existing file with the same name is overwritten.
                stream.use {
                    FileOutputStream(destinationFile).use { outputStream ->
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        val buffer = ByteArray(1024)
                        var length: Int
                        while (stream.read(buffer).also { length = it } != -1) {
                            outputStream.write(buffer, 0, length)
                        }
                    }
                }

                destinationFile
            } ?: run {
                Timber.tag("FileCopyUtils").e("Input stream is null")
                null
            }
        } catch (e: IOException) {
            Timber.tag("FileCopyUtils").e(e, "Error copying image to storage: ${e.message}")
            null
        }
    }
}
