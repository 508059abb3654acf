package app.frame

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.elvirio.TextPositionSetting
import timber.log.Timber

/**
 * One QR frame style: a plain view that draws the QR bitmap, its logo, the frame and the caption
 * with Canvas. QREditImageView attaches the current frame to its frame container and captures it.
 */
abstract class ItemFrame(protected val activity: Activity) {
    protected var qrBitmap: Bitmap? = null
    protected var logoBitmap: Bitmap? = null
    protected var caption: String = ""
    protected var qrBackground: Int = Color.WHITE
    protected var frameColor: Int = Color.BLACK
    protected var textColor: Int = Color.WHITE

    /** Caption position; only the frameless style places the caption by it. */
    var item: TextPositionSetting? = null
        set(value) {
            field = value
            view.invalidate()
        }

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    val view: View = object : View(activity) {
        override fun onDraw(canvas: Canvas) {
            drawFrame(canvas, width.toFloat(), height.toFloat())
        }
    }

    /** Draws the whole frame into a canvas of w x h. */
    protected abstract fun drawFrame(canvas: Canvas, w: Float, h: Float)

    fun attachTo(container: ViewGroup) {
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setImage(bitmap: Bitmap) {
        qrBitmap = bitmap
        view.invalidate()
    }

    fun applyDefaultColor(hexColor: String) {
        qrBackground = parseColor(hexColor, qrBackground)
        view.invalidate()
    }

    fun setLogo(uri: Uri) {
        logoBitmap = try {
            activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        view.invalidate()
    }

    fun setLogoRes(resId: Int) {
        logoBitmap = if (resId == 0) null else try {
            ContextCompat.getDrawable(activity, resId)?.toBitmap(96, 96)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        view.invalidate()
    }

    fun setText(value: String) {
        caption = value
        view.invalidate()
    }

    /** An empty or unparsable colour (the "default" chip) keeps the current one. */
    fun setFrameColor(hexColor: String) {
        frameColor = parseColor(hexColor, frameColor)
        view.invalidate()
    }

    fun setTextColor(hexColor: String) {
        textColor = parseColor(hexColor, textColor)
        view.invalidate()
    }

    protected fun parseColor(hexColor: String?, fallback: Int): Int {
        return try {
            Color.parseColor(hexColor)
        } catch (e: Exception) {
            fallback
        }
    }

    /**
     * The QR on its background colour with the logo in its centre. The logo and its box stay
     * within a sixth of the side, which level M codes, the shortest included, still read through.
     */
    protected fun drawQr(canvas: Canvas, rect: RectF) {
        paint.shader = null
        paint.style = Paint.Style.FILL
        paint.color = qrBackground
        canvas.drawRect(rect, paint)
        qrBitmap?.let { canvas.drawBitmap(it, null, rect, null) }
        logoBitmap?.let {
            val side = rect.width() / 8
            val logoRect = RectF(rect.centerX() - side / 2, rect.centerY() - side / 2, rect.centerX() + side / 2, rect.centerY() + side / 2)
            val pad = side / 8
            canvas.drawRoundRect(RectF(logoRect.left - pad, logoRect.top - pad, logoRect.right + pad, logoRect.bottom + pad), pad, pad, paint)
            canvas.drawBitmap(it, null, logoRect, null)
        }
    }

    /** The caption centred on (cx, cy), cut to maxWidth. */
    protected fun drawCaption(canvas: Canvas, cx: Float, cy: Float, maxWidth: Float, size: Float) {
        if (caption.isEmpty() || maxWidth <= 0f) return
        textPaint.color = textColor
        textPaint.textSize = size
        val shown = TextUtils.ellipsize(caption, textPaint, maxWidth, TextUtils.TruncateAt.END).toString()
        canvas.drawText(shown, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }

    /**
     * A box in the frame colour holding the QR, with a caption band at the top or bottom when
     * [withText] is set. [fill] paints the box (plain colour by default).
     */
    protected fun drawBox(canvas: Canvas, w: Float, h: Float, corner: Float, textOnTop: Boolean, withText: Boolean = true) {
        val margin = minOf(w, h) * 0.04f
        val boxHeight = h - 2 * margin
        val band = if (withText) boxHeight * 0.16f else 0f
        val pad = boxHeight * 0.05f
        val qrSide = minOf(boxHeight - band - 2 * pad, w - 2 * margin - 2 * pad)
        val boxWidth = qrSide + 2 * pad
        val box = RectF((w - boxWidth) / 2, margin, (w + boxWidth) / 2, margin + qrSide + 2 * pad + band)
        fillBox(canvas, box, corner)
        val qrTop = box.top + pad + if (textOnTop) band else 0f
        drawQr(canvas, RectF(box.left + pad, qrTop, box.left + pad + qrSide, qrTop + qrSide))
        if (withText) {
            val bandCenter = if (textOnTop) box.top + pad / 2 + band / 2 else box.bottom - pad / 2 - band / 2
            drawCaption(canvas, box.centerX(), bandCenter, boxWidth - 2 * pad, band * 0.6f)
        }
    }

    protected open fun fillBox(canvas: Canvas, box: RectF, corner: Float) {
        paint.shader = null
        paint.style = Paint.Style.FILL
        paint.color = frameColor
        canvas.drawRoundRect(box, corner, corner, paint)
    }
}
