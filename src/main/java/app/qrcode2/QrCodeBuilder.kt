/*
 * Renders a text as a QR code bitmap through one shared, mutable builder. Callers set content and
 * optional colours, then call build. build encodes with ZXing's QRCodeWriter at the stored size,
 * paints each module into a pixel array and may centre a shrunk logo on top. If that path fails
 * and content is set, it retries once with ZxingCpp at 1024×1024. Every companion factory returns
 * the same instance, so settings carry over between builds. clearLogoAndColors, or
 * onQrBitmapGenerated, resets only logo and colours; content, size, margin and error correction
 * are left as they are.
 */
package app.qrcode2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.encode.ContentEncoder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import de.selmeno.android.zxingcpp.ZxingCpp
import timber.log.Timber

/**
 * The constructor is private, so the only instance is the one InstanceHolder creates, reached
 * through the companion accessors.
 */
class QrCodeBuilder private constructor() {
    private var content: String? = null
    private var errorCorrectionLevel = ErrorCorrectionLevel.M
    private var margin = 4
    private var width = 400
    private var height = 400
    private var logo: Bitmap? = null
    /**
     * Null lets build choose a default: Color.TRANSPARENT for dark modules in the QRCodeWriter
     * path and black in the ZxingCpp path.
     */
    private var foregroundColor: Int? = null
    /**
     * Null gives white light modules in both build paths.
     */
    private var backgroundColor: Int? = null

    /**
     * Each preset maps to a foreground and background colour pair; only BLACK_ON_WHITE is read in
     * this file, as the ZxingCpp fallback default.
     */
    enum class ColorMode {
        BLACK_ON_WHITE, WHITE_ON_BLACK, BLACK_ON_TRANSPARENT, WHITE_ON_TRANSPARENT;

        fun getBackgroundColor(): Int {
            return when (this) {
                BLACK_ON_TRANSPARENT -> Color.TRANSPARENT
                WHITE_ON_TRANSPARENT -> Color.TRANSPARENT
                BLACK_ON_WHITE -> Color.WHITE
                WHITE_ON_BLACK -> Color.BLACK
            }
        }

        fun getForegroundColor(): Int {
            return when (this) {
                BLACK_ON_WHITE, BLACK_ON_TRANSPARENT -> Color.BLACK
                WHITE_ON_BLACK, WHITE_ON_TRANSPARENT -> Color.WHITE
            }
        }
    }

    /**
     * A Kotlin object is initialised on first access, so the shared builder is created the first
     * time the companion asks for it.
     */
    private object InstanceHolder {
        val builderInstance = QrCodeBuilder()
    }

    fun build(): Bitmap? {
        val hints = HashMap<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.ERROR_CORRECTION] = errorCorrectionLevel
        hints[EncodeHintType.MARGIN] = margin
        var qrCodeBitmap: Bitmap? = null


        try {
            val writer = QRCodeWriter()
            val result: BitMatrix = writer.encode(
                content, BarcodeFormat.QR_CODE, width, height, hints
            )
            val pixels = IntArray(width * height)
            for (i in 0 until height) {
                for (j in 0 until width) {
                    // BitMatrix is indexed as (x, y), and true marks a dark module. Pixels are
                    // stored row-major: with width 400, x=3 and y=2 land at index 2*400+3 = 803.
                    if (result[j, i]) {
                        pixels[i * width + j] = foregroundColor ?: Color.TRANSPARENT
                    } else {
                        pixels[i * width + j] = backgroundColor ?: Color.WHITE
                    }
                }
            }
            qrCodeBitmap = Bitmap.createBitmap(
                pixels, 0, width, width, height, Bitmap.Config.RGB_565
            )
            // The logo is drawn onto a new ARGB_8888 bitmap, which replaces the RGB_565 one.
            logo?.let {
                qrCodeBitmap = overlayLogo(qrCodeBitmap!!, it)
            }

        } catch (e: Exception) {
            Timber.e("TTTT: error: %s", e.message)
            // Any exception here, including one from overlayLogo, drops the partial result so that
            // the ZxingCpp path below gets a chance.
            qrCodeBitmap = null
        }

        // The fallback runs only when the first path gave nothing and there is text to encode. Its
        // own failures are swallowed and leave the result null.
        if(qrCodeBitmap == null && content != null) {
            try {
                val responseQrFlow = ZxingCpp.encodeAsBitmap(
                    content!!,
                    ZxingCpp.Format.QR_CODE,
                    1024,
                    1024,
                    -1,
                    2,
                    foregroundColor ?: ColorMode.BLACK_ON_WHITE.getForegroundColor(),
                    backgroundColor ?: ColorMode.BLACK_ON_WHITE.getBackgroundColor()
                )
                qrCodeBitmap = responseQrFlow
            } catch (e: Exception) {

            }
        }

        // Null when both paths failed, or when content is null and the first path failed.
        return qrCodeBitmap
    }

    private fun overlayLogo(qrCodeBitmap: Bitmap, logoBitmap: Bitmap): Bitmap {
        val qrCodeWidth = qrCodeBitmap.width
        val qrCodeHeight = qrCodeBitmap.height
        val logoWidth = logoBitmap.width
        val logoHeight = logoBitmap.height

        // Create a new bitmap the same size as the QR code
        val combinedBitmap = Bitmap.createBitmap(
            qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(combinedBitmap)

        // Draw the QR code onto the canvas
        canvas.drawBitmap(qrCodeBitmap, 0f, 0f, null)

        // Get the maximum size the logo can be
        val maxWidth = qrCodeWidth / 5
        val maxHeight = qrCodeHeight / 5

        // Compute the scaling factor
        var scaleFactor = 1.0f
        // The divisor doubles until both sides fit. A 300×200 logo against an 80-pixel limit tries
        // 1 (300 too wide), then 2 (150 too wide), then 4 (75×50, fits), so it is drawn at a
        // quarter of its size.
        while (logoWidth / scaleFactor > maxWidth || logoHeight / scaleFactor > maxHeight) {
            scaleFactor *= 2.0f
        }

        // Scale and position the logo
        val scale = 1.0f / scaleFactor
        canvas.save()
        // Scaling about the centre keeps the centred draw position centred. A 300×200 logo placed
        // at (50,100) on a 400-pixel code has its midpoint at (200,200), and that point stays
        // fixed.
        canvas.scale(scale, scale, (qrCodeWidth / 2).toFloat(), (qrCodeHeight / 2).toFloat())
        canvas.drawBitmap(
            logoBitmap,
            ((qrCodeWidth - logoWidth) / 2).toFloat(),
            ((qrCodeHeight - logoHeight) / 2).toFloat(),
            null
        )
        canvas.restore()

        return combinedBitmap
    }

    /**
     * Only the styling fields are reset; content and the size settings stay for the next build.
     */
    fun clearLogoAndColors() {
        logo = null
        foregroundColor = null
        backgroundColor = null
    }

    fun setBackgroundColor(backgroundColor: Int?): QrCodeBuilder {
        this.backgroundColor = backgroundColor
        return this
    }

    fun setForegroundColor(foregroundColor: Int?): QrCodeBuilder {
        this.foregroundColor = foregroundColor
        return this
    }

    /**
     * Null content is stored as null, which makes build skip the ZxingCpp fallback.
     */
    fun setContent(content: String?): QrCodeBuilder {
        // Falls back to the raw content when encoding fails
        var encodeData: String? = content
        content?.let {
            try {
                encodeData = ContentEncoder.encode(it)
            } catch (e: Exception) {
            }
        }
        this.content = encodeData

        return this
    }

    /** Called once a styled code was drawn: the next build starts without its logo and colours. */
    fun onQrBitmapGenerated() = clearLogoAndColors()

    /**
     * All four accessors and the instance property return the same object, so a setting made
     * through one is seen through the others.
     */
    companion object {
        val instance: QrCodeBuilder
            @JvmName("instance") get() = InstanceHolder.builderInstance

        @JvmStatic
        fun getInstance(): QrCodeBuilder = instance

        @JvmStatic
        fun create(): QrCodeBuilder = instance

        @JvmStatic
        fun newBuilder(): QrCodeBuilder = instance

        @JvmStatic
        fun builder(): QrCodeBuilder = instance
    }
}
