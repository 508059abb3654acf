package app.qrcode2

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy

/** Camera frames to bitmaps for the ZXing pass of the scanner. */
object ImageConverter {
    /** The frame as a bitmap turned upright by the frame's rotation; null if it can't be read. */
    fun toBitmap(image: ImageProxy): Bitmap? = try {
        val bitmap = image.toBitmap()
        val rotation = image.imageInfo.rotationDegrees
        if (rotation == 0) bitmap
        else Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(rotation.toFloat()) }, true)
    } catch (e: Exception) {
        null
    }
}
