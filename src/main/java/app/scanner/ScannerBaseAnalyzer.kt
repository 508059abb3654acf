/*
 * Base for CameraX frame analyzers that cut the on-screen scan area out of a camera frame.
 * convertAndCrop accepts only three-plane YUV images and turns them into a bitmap with
 * ImageConverter. It then hands that bitmap to cropToPreview, which maps a rectangle given in
 * preview-layout pixels onto bitmap pixels, using a separate ratio for each axis. cropToPreview
 * clamps the box, copies the area into an ARGB_8888 bitmap and returns it together with the
 * rectangle it was cut from. Any unsupported format, failed conversion, overrunning box or bitmap
 * error yields null.
 */
package app.scanner

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.util.Size
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.qrcode2.ImageConverter
import com.obralix.qrcode2023.ui.custom.CustomViewfinderView
import kotlin.math.roundToInt

abstract class ScannerBaseAnalyzer : ImageAnalysis.Analyzer {

    /**
     * This is held for subclasses; nothing in this class reads it.
     */
    var viewfinderView: CustomViewfinderView? = null

    override fun getDefaultTargetResolution(): Size? {
        return super.getDefaultTargetResolution()
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    open fun convertAndCrop(
        mediaImage: ImageProxy,
        cropRect: Rect,
        previewLayout: View
    ): Pair<Rect, Bitmap>? {
        // Only YUV 420, 422 and 444 images with exactly three planes are converted; anything else
        // returns null.
        if (
            (mediaImage.format == ImageFormat.YUV_420_888
                    || mediaImage.format == ImageFormat.YUV_422_888
                    || mediaImage.format == ImageFormat.YUV_444_888)
            && mediaImage.planes.size == 3
        ) {
            val rotatedBitmap = ImageConverter.toBitmap(mediaImage)
            return if (rotatedBitmap != null) {
                cropToPreview(rotatedBitmap, cropRect, previewLayout)
            } else {
                null
            }
        }
        return null
    }

    open fun cropToPreview(
        rotatedBitmap: Bitmap,
        cropRect: Rect,
        previewLayout: View
    ): Pair<Rect, Bitmap>? {
        // Calculate resize ratio between rotated Bitmap and preview layout
        val xRatio = (rotatedBitmap.width.toFloat() / (previewLayout.width.toFloat()))
        val yRatio = (rotatedBitmap.height.toFloat() / (previewLayout.height.toFloat()))

        // Calculate crop area for cropped Bitmap out of the crop rect
        val boundingBoxTop = cropRect.top
        val boundingBoxLeft = cropRect.left
        val boundingBoxHeight = cropRect.height()
        val boundingBoxWidth = cropRect.width()

        // Example: a 1080×1920 bitmap under a 540×960 preview gives ratios of 2.0. A crop rect at
        // left 100, top 200, size 300×300 then becomes left 200, top 400, size 600×600.
        val croppedBoundingBoxTop = (boundingBoxTop * yRatio).roundToInt()
        val croppedBoundingBoxLeft = (boundingBoxLeft * xRatio).roundToInt()
        val croppedBoundingBoxHeight = (boundingBoxHeight * yRatio).roundToInt()
        val croppedBoundingBoxWidth = (boundingBoxWidth * xRatio).roundToInt()

        // Crop bitmap by the bounding box and create ARGB_8888 Bitmap
        var croppedBitmap: Bitmap? = null
        var safeCroppedBoundingBoxTop = croppedBoundingBoxTop
        var safeCroppedBoundingBoxLeft = croppedBoundingBoxLeft
        var safeCroppedBoundingBoxHeight = croppedBoundingBoxHeight
        var safeCroppedBoundingBoxWidth = croppedBoundingBoxWidth

        // Clamp the crop area to the bitmap bounds.
        if (croppedBoundingBoxTop < 0) {
            // Only the position is reset to 0; the height is kept, so the box moves inward rather
            // than shrinking.
            safeCroppedBoundingBoxTop = 0
        }

        if (croppedBoundingBoxLeft < 0) {
            safeCroppedBoundingBoxLeft = 0
        }

        // Width and height are capped at the full bitmap size, but the position is not changed, so
        // left plus width can still pass the edge.
        if (croppedBoundingBoxWidth > rotatedBitmap.width) {
            safeCroppedBoundingBoxWidth = rotatedBitmap.width
        }

        if (croppedBoundingBoxHeight > rotatedBitmap.height) {
            safeCroppedBoundingBoxHeight = rotatedBitmap.height
        }

        val boundingBoxRightPoint = safeCroppedBoundingBoxLeft + safeCroppedBoundingBoxWidth

        val cropForDrawByCanvas = Rect()
        if (boundingBoxRightPoint > rotatedBitmap.width
            || (safeCroppedBoundingBoxTop + safeCroppedBoundingBoxHeight) > rotatedBitmap.height
        ) {
            cropForDrawByCanvas.top = 0
            cropForDrawByCanvas.left = 0
            cropForDrawByCanvas.right = rotatedBitmap.width
            cropForDrawByCanvas.bottom = rotatedBitmap.height
        } else {
            cropForDrawByCanvas.top = safeCroppedBoundingBoxTop
            cropForDrawByCanvas.left = safeCroppedBoundingBoxLeft
            cropForDrawByCanvas.right = boundingBoxRightPoint
            cropForDrawByCanvas.bottom = safeCroppedBoundingBoxTop + safeCroppedBoundingBoxHeight
        }

        // If the box still overruns, no crop is made and the method returns null. With a bitmap
        // 1080 wide, left 900 and width 300 reach 1200 and hit this case.
        if (boundingBoxRightPoint > rotatedBitmap.width
            || (safeCroppedBoundingBoxTop + safeCroppedBoundingBoxHeight) > rotatedBitmap.height
        ) {
            croppedBitmap = null
        } else {
            // If createBitmap or copy throws, the trace is printed and null is returned.
            try {
                // The sub-bitmap is copied into an immutable ARGB_8888 bitmap.
                croppedBitmap = Bitmap.createBitmap(
                    rotatedBitmap,
                    safeCroppedBoundingBoxLeft,
                    safeCroppedBoundingBoxTop,
                    safeCroppedBoundingBoxWidth,
                    safeCroppedBoundingBoxHeight
                ).copy(Bitmap.Config.ARGB_8888, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        // return cropped Bitmap
        return if (croppedBitmap != null) {
            // The rect is in bitmap pixels and marks the same area the returned bitmap was cut
            // from.
            Pair(cropForDrawByCanvas, croppedBitmap)
        } else {
            null
        }
    }
}
