package app.frame

import android.app.Activity
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.ColorUtils
import app.scan.EditImageQRViewModel.Companion.TextPosition

/** No frame (FrameType.NONE): the QR alone, the caption placed by the chosen text position. */
class EmptyFrame(activity: Activity) : ItemFrame(activity) {
    override fun drawFrame(canvas: Canvas, w: Float, h: Float) {
        val position = if (caption.isEmpty()) TextPosition.NONE else item?.position ?: TextPosition.NONE
        val band = minOf(w, h) * 0.14f
        val vertical = position == TextPosition.TOP || position == TextPosition.BOTTOM
        val horizontal = position == TextPosition.LEFT || position == TextPosition.RIGHT
        val side = minOf(w - if (horizontal) 2 * band else 0f, h - if (vertical) 2 * band else 0f) * 0.92f
        val qr = RectF((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        drawQr(canvas, qr)
        val size = band * 0.5f
        when (position) {
            TextPosition.TOP -> drawCaption(canvas, w / 2, qr.top - band / 2, w, size)
            TextPosition.BOTTOM -> drawCaption(canvas, w / 2, qr.bottom + band / 2, w, size)
            TextPosition.LEFT, TextPosition.RIGHT -> {
                val cx = if (position == TextPosition.LEFT) qr.left - band / 2 else qr.right + band / 2
                canvas.save()
                canvas.rotate(if (position == TextPosition.LEFT) -90f else 90f, cx, h / 2)
                drawCaption(canvas, cx, h / 2, side, size)
                canvas.restore()
            }
            else -> {}
        }
    }
}

/** TYPE_0: a rounded border around the QR and its logo, without caption. */
class LogoFrame(activity: Activity) : ItemFrame(activity) {
    override fun drawFrame(canvas: Canvas, w: Float, h: Float) = drawBox(canvas, w, h, minOf(w, h) * 0.06f, false, false)
}

/** TYPE_1: a square box with the caption band under the QR. */
class TextFrame(activity: Activity) : ItemFrame(activity) {
    override fun drawFrame(canvas: Canvas, w: Float, h: Float) = drawBox(canvas, w, h, 0f, false)
}

/** TYPE_2: a round-cornered box with the caption band under the QR. */
class RoundFrame(activity: Activity) : ItemFrame(activity) {
    override fun drawFrame(canvas: Canvas, w: Float, h: Float) = drawBox(canvas, w, h, minOf(w, h) * 0.08f, false)
}

/** TYPE_3: a square box with the caption band above the QR. */
class PlainFrame(activity: Activity) : ItemFrame(activity) {
    override fun drawFrame(canvas: Canvas, w: Float, h: Float) = drawBox(canvas, w, h, 0f, true)
}

/** TYPE_4: a rounded box shaded from the frame colour to a lighter tone, caption below. */
class GradientFrame(activity: Activity) : ItemFrame(activity) {
    override fun drawFrame(canvas: Canvas, w: Float, h: Float) = drawBox(canvas, w, h, minOf(w, h) * 0.04f, false)

    override fun fillBox(canvas: Canvas, box: RectF, corner: Float) {
        paint.style = Paint.Style.FILL
        paint.shader = LinearGradient(box.left, box.top, box.left, box.bottom, frameColor,
            ColorUtils.blendARGB(frameColor, android.graphics.Color.WHITE, 0.5f), Shader.TileMode.CLAMP)
        canvas.drawRoundRect(box, corner, corner, paint)
        paint.shader = null
    }
}

/** TYPE_5: a box with a second outline around it, caption above the QR. */
class MultiFrame(activity: Activity) : ItemFrame(activity) {
    override fun drawFrame(canvas: Canvas, w: Float, h: Float) = drawBox(canvas, w, h, minOf(w, h) * 0.03f, true)

    override fun fillBox(canvas: Canvas, box: RectF, corner: Float) {
        val gap = box.width() * 0.025f
        super.fillBox(canvas, RectF(box.left + gap, box.top + gap, box.right - gap, box.bottom - gap), corner)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = gap / 2
        canvas.drawRoundRect(box, corner, corner, paint)
        paint.style = Paint.Style.FILL
    }
}
