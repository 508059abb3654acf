/*
 * Shows a bitmap scaled to fit the view and records one finger stroke as a translucent highlight
 * path drawn on top. setBitmap stores the image and requests layout, so onMeasure fits a uniform
 * scale into imageMatrix and sets the height. onDraw then draws the centred image both to the
 * screen and to an offscreen viewBitmap of view size. getBitmapRect and getBitmapView crop to the
 * stroke's bounds: the first from the source bitmap through BitmapUtils, the second from
 * viewBitmap.
 */
package com.obralix.qrcode2023.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min
import v7.BitmapUtils

/**
 * Image view for the highlight pen feature: the user draws a highlight path over the bitmap.
 */
class ImageViewHighlightTouch(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, set, defStyleAttr) {

    /**
     * Gives the two-argument signature that XML inflation calls, since Kotlin default parameters
     * alone add no such overload.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    private var bitmap: Bitmap? = null
    /**
     * Same size as the view and in view coordinates, and holds only the image, never the highlight
     * path.
     */
    private var viewBitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null

    private val strokeWidth: Float = 42f

    private val highlightPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 42f

        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#80F7CA18")
    }

    private val maskPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL

        color = Color.parseColor("#80000000")
    }

    /**
     * Holds raw touch coordinates and is reset on each ACTION_DOWN, so only the latest stroke is
     * kept.
     */
    private val highlightPath = Path()
    private val imageMatrix: Matrix = Matrix()

    /**
     * Bounds come from the path's points alone, without stroke width, truncated to ints; the whole
     * bitmap is returned if cropBitmap gives null or anything throws, and null if no bitmap is
     * set.
     */
    fun getBitmapRect(): Bitmap? {
        return try {
            bitmap?.let {
                val rect = RectF()
                highlightPath.computeBounds(rect, true)

                val drawRect = Rect()
                drawRect.top = rect.top.toInt()
                drawRect.left = rect.left.toInt()
                drawRect.bottom = rect.bottom.toInt()
                drawRect.right = rect.right.toInt()

                BitmapUtils.cropBitmap(it, drawRect, this)?.second ?: it
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap
        }
    }

    /**
     * Falls back to bitmap before the first draw, when viewBitmap is still null, or when an empty
     * path gives a zero-size rectangle and createBitmap throws.
     */
    fun getBitmapView(): Bitmap? {
        return viewBitmap?.let{
            try {
                val rect = RectF()
                // The stroked outline goes to its own path, so the bounds include the stroke width
                // and highlightPath stays as drawn.
                val outline = Path()
                highlightPaint.getFillPath(highlightPath, outline)
                // With round caps and width 42, a stroke from (100,200) to (300,200) gives bounds
                // 79,179 to 321,221, so the result is 242 by 42.
                outline.computeBounds(rect, true)

                val drawRect = Rect()
                drawRect.top = rect.top.toInt()
                drawRect.left = rect.left.toInt()
                drawRect.bottom = rect.bottom.toInt()
                drawRect.right = rect.right.toInt()

                val result = Bitmap.createBitmap(drawRect.width(), drawRect.height(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                canvas.drawBitmap(it, drawRect, Rect(0, 0, drawRect.width(), drawRect.height()), null)
                result
            } catch (e: Exception) {
                bitmap
            }
        } ?: bitmap
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Created on the first draw, and again whenever the view size has changed since.
        if (null == bitmapCanvas || viewBitmap!!.width != width || viewBitmap!!.height != height) {
            viewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmapCanvas = Canvas(viewBitmap!!)
        }

        bitmap?.let { bitmap ->
            val values = FloatArray(9)
            imageMatrix.getValues(values)

            val scaleX = values[Matrix.MSCALE_X]
            val scaleY = values[Matrix.MSCALE_Y]

            // A 1000x500 bitmap at scale 0.54 is 540x270, so in a 540-wide view measured 270 high
            // both offsets are 0.
            val leftOffset = (width - bitmap.width * scaleX) / 2
            val topOffset = (height - bitmap.height * scaleY) / 2

            // save and restore keep the translation off the path drawn below, which stays in raw
            // touch coordinates.
            canvas.save()
            bitmapCanvas!!.save()

            canvas.translate(leftOffset, topOffset)
            bitmapCanvas!!.translate(leftOffset, topOffset)

            canvas.drawBitmap(bitmap, imageMatrix, null)
            bitmapCanvas!!.drawBitmap(bitmap, imageMatrix, null)

            canvas.restore()
            bitmapCanvas!!.restore()
        }

        // Drawn only to the screen canvas.
        canvas.drawPath(highlightPath, highlightPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        bitmap?.let {
            val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
            val viewHeight = MeasureSpec.getSize(heightMeasureSpec)

            // A 1000x500 bitmap with a 540x1200 spec gives min(0.54, 2.4) = 0.54 and a measured
            // height of 270.
            val scale = min(viewWidth / it.width.toFloat(), viewHeight / it.height.toFloat())

            imageMatrix.reset()
            imageMatrix.postScale(scale, scale)

            setMeasuredDimension(viewWidth, (it.height * scale).toInt())
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { motionEvent ->
            val touchX = motionEvent.x
            val touchY = motionEvent.y

            when (motionEvent.action) {
                // Returning true claims the gesture so the later MOVE events arrive here; MOVE and
                // other actions still pass to the superclass.
                MotionEvent.ACTION_DOWN -> {
                    highlightPath.reset()
                    highlightPath.moveTo(touchX, touchY)
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    highlightPath.lineTo(touchX, touchY)
                    invalidate()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        // Makes onMeasure recompute the scale and height for the new image before the next draw.
        requestLayout()
        invalidate()
    }

}
