package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.graphics.drawable.toBitmap
import com.google.mlkit.vision.barcode.common.Barcode
import com.journeyapps.barcodescanner.ViewfinderView
import com.obralix.qrcode.R
import com.obralix.qrcode_theme.ThemeDetail
import app.elvirio.DetectionStage
import app.util2.ClipboardHelper
import androidx.appcompat.content.res.AppCompatResources
import app.theme.ThemeSelectListener
import timber.log.Timber
import app.util.UiUtils
import kotlin.math.abs
import kotlin.math.roundToInt

open class CustomViewfinderView(context: Context?, attrs: AttributeSet?) :
    ViewfinderView(context, attrs), ThemeSelectListener {

    private val bCurPaint: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
    }
    private val bCurPaint2: Paint = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val translucentStrokePaint: Paint = Paint().apply {
        color = Color.RED
        alpha = 127
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val redFillPaint: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
        strokeWidth = 2f
    }

    private val rectFLine by lazy { RectF() }
    private val rectBottomRight by lazy { RectF() }

    private var scanLineY = 0f
    private var scanLineHeight = 30
    private var scanLineBitmap: Bitmap? = null
    private var scaleIconBitmap: Bitmap? = null

    private var isScaling = false

    private var showOverlay = false

    private var spaceRect: Rect? = null
    private var touchState = TOUCH_NONE
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var isTouching = false
    private var deltaX = 0f
    private var deltaY = 0f
    private var croppedBitmap: Bitmap? = null
    private var cornerPoints: Array<Point>? = null
    private var baseWidth = 0
    private var baseHeight = 0
    private var userScaleListener: UserScaleListener? = null
    private var scaleX = 1f
    private var scaleY = 1f
    private var lineRectF: RectF = RectF()
    private var canScaleViewScan = true
    private var showEffectScan = true
    private var minFrameSize = 150f
    private var scaleIconSize = 42f
    private val touchHitRect = Rect()
    private var tintColor = -1
    private val barcodes = ArrayList<Barcode>()

    fun setBitmapCroped(bitmapCroped: Bitmap) {
        croppedBitmap = bitmapCroped
    }

    // Vẽ ảnh đã cắt
    private fun drawCroppedBitmap(canvas: Canvas) {
        croppedBitmap?.takeIf { showOverlay }?.let {
            canvas.drawBitmap(it, 0f, 200f, bCurPaint)
        }
    }

    // Vẽ các điểm góc quét được
    private fun drawCornerPoints(canvas: Canvas) {
        // The field is read once so the loop works on a single array even if it is replaced
        // meanwhile.
        val pointsCopy = cornerPoints
        if (!pointsCopy.isNullOrEmpty() && showOverlay) {
            for (point in pointsCopy) {
                canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), 10f, bCurPaint2)
            }
        }
    }

    // Vẽ các góc của khung quét và icon scale
    private fun drawFrameCorners(canvas: Canvas, frame: RectF) {
        //vẽ các góc của frame quét (top-left, top-right, bottom-left, bottom-right).
        val top = frame.top
        val bottom = frame.bottom
        val left = frame.left
        val right = frame.right

        val tintColor = UiUtils.resolveThemeData(R.attr.tint_color, context)
        paint.color = tintColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 1f
        val screenWidth = width.toFloat()
        val screenHeight = height.toFloat()
        // offsetX (1% of width) is the corner bar thickness, and offsetY (4% of height) is its
        // length. On 1080x1920 this gives 10 and 76.
        val offsetX = (screenWidth * 0.01).toInt().toFloat()//margin ngoài góc
        val offsetY = (screenHeight * 0.04).toInt().toFloat()//độ dài của góc

        // Các góc con:
        val topLeftRect = RectF(left - offsetX, top, left, top + offsetY)
        canvas.drawRect(topLeftRect, paint)

        val topLeftCornerRect = RectF(left - offsetX, top - offsetX, left + offsetY, top)
        canvas.drawRect(topLeftCornerRect, paint)

        val topRightRect = RectF(right, top, right + offsetX, top + offsetY)
        canvas.drawRect(topRightRect, paint)

        val topRightCornerRect = RectF(right - offsetY, top - offsetX, right + offsetX, top)
        canvas.drawRect(topRightCornerRect, paint)

        val bottomLeftRect = RectF(left - offsetX, bottom - offsetY, left, bottom)
        canvas.drawRect(bottomLeftRect, paint)

        val bottomLeftCornerRect = RectF(left - offsetX, bottom, left + offsetY, bottom + offsetX)
        canvas.drawRect(bottomLeftCornerRect, paint)

        rectBottomRight.top = bottom - offsetY - offsetX * 2
        rectBottomRight.left = right - offsetY - offsetX * 2
        rectBottomRight.right = right + offsetX * 3
        rectBottomRight.bottom = bottom + offsetX * 3

        val bottomRightRect = RectF(right, bottom - offsetY, right + offsetX, bottom)
        canvas.drawRect(bottomRightRect, paint)

        val bottomRightCornerRect = RectF(right - offsetY, bottom, right + offsetX, bottom + offsetX)
        canvas.drawRect(bottomRightCornerRect, paint)

        // Cập nhật kích thước của icon theo tỉ lệ của offsetY
        scaleIconSize =
            1.25f * (offsetY / 2)//chỉnh kích thước để phù hợp trong phần bo góc của khung

        if (canScaleViewScan) {
            // The icon is sized only when the cache is empty, so later size changes need the cache
            // cleared as onThemeSelected does.
            loadScaleIcon()
            scaleIconBitmap?.let { iconBitmap ->
                val iconWidth = iconBitmap.width
                val iconHeight = iconBitmap.height

                // Tính toán lại tọa độ vẽ của icon dựa trên góc dưới bên phải
                val x = bottomRightCornerRect.left  // Vị trí X dựa trên bottomRightCornerRect
                val y = bottomRightRect.top  // Vị trí Y dựa trên bottomRightRect

                // The hit area starts at the icon's draw origin and spans the icon's size.
                touchHitRect.left = bottomRightCornerRect.left.toInt()
                touchHitRect.top = bottomRightRect.top.toInt()
                touchHitRect.right = (x + iconWidth).roundToInt()
                touchHitRect.bottom = (bottomRightCornerRect.top + iconHeight).toInt()

                // Vẽ icon vào đúng vị trí và kích thước
                canvas.drawBitmap(iconBitmap, x, y, null)
            }
        }
    }

    // Vẽ đường viền khung
    private fun drawFrameBorder(canvas: Canvas, frame: RectF) {
        val top = frame.top
        val bottom = frame.bottom
        val left = frame.left
        val right = frame.right
        paint.color = Color.parseColor("#80FFFFFF")
        paint.strokeWidth = 1f
        paint.style = Paint.Style.STROKE
        rectFLine.left = left
        rectFLine.top = top
        rectFLine.right = right
        rectFLine.bottom = bottom
        canvas.drawRect(rectFLine, paint)
        // The reset returns colour, style and width to defaults. Later steps set the style and
        // colour they need.
        paint.reset()// đặt lại vẽ vật khác
    }

    /**
     * SRC_IN keeps the source alpha and replaces every colour with the theme tint. The result is a
     * new ARGB_8888 bitmap of the same size.
     */
    open fun tintBitmap(bitmap: Bitmap): Bitmap {
        val paint = Paint()
        val tintColor = UiUtils.resolveThemeData(R.attr.tint_color, context)
        paint.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        val tintedBitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(tintedBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint) // Vẽ bitmap gốc với paint
        return tintedBitmap
    }

    /** Decodes and tints the scale icon and the scan line ahead of the first draw. */
    fun preloadResources() {
        loadScaleIcon()
        loadScanLine()
    }

    // Tải icon scale
    private fun loadScaleIcon() {
        // Decode icon from drawable nếu chưa có
        if (scaleIconBitmap == null) {
            // Tải icon từ resources
            val originalIcon = AppCompatResources.getDrawable(context, R.drawable.ic_scale)
            val originalBitmap = originalIcon?.toBitmap()
            val coloredBitmap = originalBitmap?.let { tintBitmap(it) }
            // Resize icon theo kích thước hiện tại
            scaleIconBitmap = Bitmap.createScaledBitmap(
                coloredBitmap!!,
                scaleIconSize.toInt(),
                scaleIconSize.toInt(),
                false
            )
        }
    }

    // Vẽ đường quét động trên khung
    private fun drawScanLine(canvas: Canvas, frame: RectF) {
        if (!isScaling && showEffectScan) {//khong hien hieu ung khi dang scale
            paint.style = Paint.Style.FILL
            paint.color = tintColor
            paint.alpha = 250
            // The line moves by half a percent of the frame height per draw, so a 600 px frame
            // steps 3 px.
            val speed = frame.height() * 0.5f / 100
            // A zero position means restart. The line wraps to the top once its bottom would pass
            // the frame bottom, and scaleFrame and refreshFrame reset it to 0 to restart the
            // sweep.
            if (scanLineY == 0f || scanLineY + speed >= (frame.bottom - scanLineHeight)) scanLineY =
                frame.top else scanLineY += speed

            lineRectF.left = frame.left
            lineRectF.right = frame.right
            lineRectF.top = scanLineY
            lineRectF.bottom = scanLineY + scanLineHeight

            scanLineBitmap?.let {
                canvas.drawBitmap(it, null, lineRectF, paint)
            }
        }
    }

    // Tải bitmap đường quét
    private fun loadScanLine() {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_scan_line)
        scanLineBitmap = bitmap
        if (bitmap != null) {
            // The band height follows the decoded bitmap, and the default of 30 stays if decoding
            // fails.
            scanLineHeight = bitmap.height
            scanLineBitmap = tintBitmap(bitmap)
        }
        // The scan line colour starts from laserColor and is replaced by the theme tint in
        // onThemeSelected.
        tintColor = laserColor
    }

    interface UserScaleListener {
        fun onScaleUpdate()
        fun onScaleEnd()
        fun onScaleStart()
    }

    // Tính kích thước gốc theo hướng màn hình
    override fun refreshSizes() {
        // In portrait the view's width and height are swapped. A 1080x1920 portrait view gives
        // scaleX 0.5625 and scaleY about 1.78.
        if (ClipboardHelper.isPortrait(context)) {
            baseWidth = height
            baseHeight = width
        } else {
            baseWidth = width
            baseHeight = height
        }

        // This guard avoids dividing by zero before layout gives the view a size.
        if (baseWidth > 0 && baseHeight > 0) {
            scaleX = width.toFloat() / baseWidth
            scaleY = height.toFloat() / baseHeight
        }
    }

    // Kiểm tra điểm chạm có nằm gần icon scale không
    private fun isTouchNearFrame(x: Float, y: Float): Boolean {
        val hitRect = Rect(touchHitRect)
        hitRect.left -= HITCHECK
        hitRect.top -= HITCHECK
        hitRect.right += HITCHECK
        hitRect.bottom += HITCHECK
        return hitRect.contains(x.toInt(), y.toInt())
    }

    var mCurrentState: DetectionStage = DetectionStage.NOT_STARTED

    val currentState: DetectionStage
        get() = mCurrentState

    /**
     * Cập nhật trạng thái phát hiện QR.
     * @param state Trạng thái hiện tại.
     */
    fun updateState(state: DetectionStage) {
        this.mCurrentState = state
        // View.post runs the invalidate on the UI thread, so callers on other threads can request
        // a redraw.
        post { invalidate() }
    }

    private val frameRectF = RectF()
    private val lock = Any()

    override fun onDraw(canvas: Canvas?) {
        // This runs first so the base size and scale follow the current orientation.
        refreshSizes()
        if (framingRect == null) return

        paint.color = if (resultBitmap != null) resultColor else maskColor

        frameRectF.set(framingRect)
        val top = frameRectF.top
        val bottom = frameRectF.bottom
        val left = frameRectF.left
        val right = frameRectF.right
        val width = width.toFloat()
        val height = height.toFloat()
        // This is recomputed on every draw, so isFrameValid compares against the current view
        // width.
        minFrameSize = width / 5
        if (canvas == null) return

        //------------ Vẽ phần tối bên ngoài khung -----------------------------------//
        canvas.drawRect(0f, 0f, width, top, paint)
        canvas.drawRect(0f, top, left, bottom + 1f, paint)
        canvas.drawRect(right + 1f, top, width, bottom + 1f, paint)
        canvas.drawRect(0f, bottom + 1f, width, height, paint)
        //--------------------------------------------------------------------------//

        if (resultBitmap != null) {
            // The result bitmap is drawn at alpha 160 over the frame instead of the live overlays.
            paint.alpha = 160
            canvas.drawBitmap(resultBitmap, null, frameRectF, paint)
        } else {
            drawCroppedBitmap(canvas)
            drawCornerPoints(canvas)
            drawFrameCorners(canvas, frameRectF)
            drawFrameBorder(canvas, frameRectF)
            drawScanLine(canvas, frameRectF)
            try {
                val scaleFactorX = frameRectF.width() / framingRect.width()
                val scaleFactorY = frameRectF.height() / framingRect.height()
                // Vẽ các điểm có thể là kết quả
                val currentPossible = ArrayList(possibleResultPoints)
                val currentLast = lastPossibleResultPoints
                if (currentPossible.isEmpty()) {
                    lastPossibleResultPoints = null
                } else {
                    possibleResultPoints.clear()
                    lastPossibleResultPoints = currentPossible
                    paint.alpha = 160
                    paint.color = resultPointColor
                    for (point in currentPossible) {
                        canvas.drawCircle(
                            frameRectF.left + point.x * scaleFactorX,
                            frameRectF.top + point.y * scaleFactorY,
                            6f,
                            paint
                        )
                    }
                }
                // Vẽ mờ điểm phía trước đó
                if (currentLast != null) {
                    paint.alpha = 80
                    paint.color = resultPointColor
                    for (point in currentLast) {
                        canvas.drawCircle(
                            frameRectF.left + point.x * scaleFactorX,
                            frameRectF.top + point.y * scaleFactorY,
                            3f,
                            paint
                        )
                    }
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

            // Yêu cầu vẽ lại liên tục khi đang phát hiện
            if (DetectionStage.DETECTING == mCurrentState) {
                postInvalidateDelayed(
                    10L,
                    frameRectF.left.toInt() - 6,
                    frameRectF.top.toInt() - 6,
                    frameRectF.right.toInt() + 6,
                    frameRectF.bottom.toInt() + 6
                )
            }
        }
    }

    // Xử lý nút nhấn & scale khung quét
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { ev ->
            val action = ev.action
            when (action and MotionEvent.ACTION_MASK) {

                MotionEvent.ACTION_DOWN -> {
                    // Returning false on a down outside the icon leaves the gesture unconsumed, so
                    // its later events are not delivered here. Every other path returns true.
                    if (!isTouchNearFrame(ev.x, ev.y)) return false
                    userScaleListener?.onScaleStart()
                    lastTouchX = ev.x
                    lastTouchY = ev.y
                    isTouching = true
                    touchState = TOUCH_FRAME // Dời khung
                }

                MotionEvent.ACTION_MOVE -> {
                    // Moves are ignored when scaling is disabled, even though onScaleStart already
                    // fired on the down.
                    if (this.isTouching && canScaleViewScan) {
                        deltaX = ev.x - lastTouchX
                        deltaY = ev.y - lastTouchY
                        lastTouchX = ev.x
                        lastTouchY = ev.y
                        if (touchState == TOUCH_FRAME) scaleFrame(deltaX, deltaY)
                        userScaleListener?.onScaleUpdate()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    isTouching = false
                    isScaling = false
                    touchState = TOUCH_NONE
                    userScaleListener?.onScaleEnd()
                }

                MotionEvent.ACTION_CANCEL -> {
                    isTouching = false
                    isScaling = false
                    userScaleListener?.onScaleEnd()
                }
            }
        }
        return true
    }

    // Cập nhật khung quét từ Rect không gian scan (dùng khi truyền từ ngoài vào)
    fun updateFrameFromSpace(currentSpaceRect: Rect) {
        spaceRect = currentSpaceRect
        Timber.d(currentSpaceRect.toString())
        val spacingVertical = this.resources.getDimensionPixelSize(R.dimen.spacing_vertical_camera)
        // Chiều rộng và chiều cao của vùng không gian quét
        val widthAreSize = currentSpaceRect.right - currentSpaceRect.left
        // Vertical spacing is removed from both the top and bottom of the height and from both
        // sides of the width. The smaller value becomes the square side.
        val heightAreSize = currentSpaceRect.bottom - currentSpaceRect.top - 2 * spacingVertical
        // Đưa vào điều kiện của box
        val boxAreSize = heightAreSize.coerceAtMost(widthAreSize - 2 * spacingVertical)
        Timber.d("boxAreSize = $boxAreSize")

        val distanceValX = currentSpaceRect.left + (currentSpaceRect.right - currentSpaceRect.left) / 2
        val distanceValY = currentSpaceRect.top + (currentSpaceRect.bottom - currentSpaceRect.top) / 2
        Timber.d("(x;y) = $distanceValX ; $distanceValY")

        // Tính toán các cạnh của hình vuông dựa trên tâm của vùng không gian quét
        val halfSize = boxAreSize / 2
        // Cập nhật rect ô quét
        framingRect = Rect(
            distanceValX - halfSize,  // Cạnh trái
            distanceValY - halfSize,  // Cạnh trên
            distanceValX + halfSize,  // Cạnh phải
            distanceValY + halfSize   // Cạnh dưới
        )
    }

    fun setUserScaleListener(callback: UserScaleListener) {
        userScaleListener = callback
    }

    fun clearBarcodes() {
        barcodes.clear()
    }

    fun setCanScaleViewScan(z: Boolean) {
        canScaleViewScan = z
    }

    fun setCornerPoints(cornerPoints: Array<Point>?) {
        this.cornerPoints = cornerPoints
    }

    fun setShowEffectScan(z: Boolean) {
        showEffectScan = z
    }

    fun setShowOverlay(show: Boolean) {
        showOverlay = show
    }

    // Làm mới lại khung quét dựa theo thay đổi vùng quét (NewSpaceRect)
    fun refreshFrame(newSpaceRect: Rect) {
        if (framingRect == null) return
        Timber.d("TTTT: refreshFrame newSpaceRect = $newSpaceRect, spaceRect = $spaceRect")
        // If any edge is negative, the new space rect itself becomes the starting frame before the
        // ratio is taken.
        if (framingRect.left < 0 || framingRect.top < 0 || framingRect.right < 0 || framingRect.bottom < 0) {
            framingRect = Rect(newSpaceRect)
        }
        val nSpaceWidth = newSpaceRect.width()
        val nSpaceHeight = newSpaceRect.height()
        // The old width/height ratio is kept, so the new width follows the adjusted height. At a
        // ratio of 1.0, a height of 500 gives a width of 500.
        val oFrameRatio = framingRect.width().toFloat() / framingRect.height()

        // Mở rộng khung dọc theo chiều cao theo tỷ lệ mới
        val scaleFactor = newSpaceRect.bottom - spaceRect!!.bottom
        // Mở rộng chiều cao của khung
        val o_H = framingRect.height() + scaleFactor
        // Tính chiều rộng khung theo tỷ lệ giữa chiều rộng/cao
        val o_W = o_H * oFrameRatio
        // The frame is centred vertically in the new space. A space 1200 tall with o_H 500 gives a
        // gap of 350 above and below.
        val gap = (nSpaceHeight - o_H) / 2//margin trên

        // Đặt khung ở giữa vùng newSpaceRect
        var newLeft = (newSpaceRect.left + ((nSpaceWidth - o_W) / 2)).roundToInt()
        var newTop = newSpaceRect.top + gap
        var newRight = (newLeft + o_W).roundToInt()
        var newBottom = newTop + o_H

        // Đảm bảo rằng khung không co lại nếu vùng con co lại
        val minHeight = this.width / 5

        // Nếu chiều cao mới của khung nhỏ hơn chiều cao tối thiểu, giữ chiều ngang và căn giữa theo chiều dọc
        if ((newBottom - newTop) < minHeight) {
            newLeft = framingRect.left
            newRight = framingRect.right
            newTop = newSpaceRect.top + (newSpaceRect.height() - minHeight) / 2
            newBottom = newSpaceRect.bottom - (newSpaceRect.height() - minHeight) / 2
        }

        // Cập nhật lại khung quét
        if (framingRect == null) {
            framingRect = Rect(newLeft, newTop, newRight, newBottom)
        } else {
            framingRect.left = newLeft
            framingRect.top = newTop
            framingRect.right = newRight
            framingRect.bottom = newBottom
        }
        // The stored space is replaced only after the bottom difference is used, because the next
        // call measures against it.
        spaceRect = newSpaceRect
        scanLineY = 0f
        invalidate()
    }

    // Xử lý scale khung (resize khung)
    private fun scaleFrame(deltaXd: Float, deltaYd: Float, addX: Float = 0f, addY: Float = 0f) {
        if (framingRect == null) return
        scanLineY = 0f
        val oldLeft = framingRect.left
        val oldRight = framingRect.right
        val oldTop = framingRect.top
        val oldBottom = framingRect.bottom
        Timber.i("TTTT: dx = $deltaXd, dy = $deltaYd")
        val mX = absValue(deltaXd)
        // Only the sign of the delta chooses shrink or grow. Both opposite edges move by its
        // absolute value, so the centre stays put. A 10 px drag to the right widens the frame by
        // 20 px.
        if (deltaXd <= addX) {//khi thu nhỏ chiều ngang của khung
            framingRect.left = (oldLeft + mX).roundToInt()
            framingRect.right = (oldRight - mX).roundToInt()
        } else {//khi mở rộng chiều ngang của khung
            framingRect.left = (oldLeft - mX).roundToInt()
            framingRect.right = (oldRight + mX).roundToInt()
        }
        val mY = absValue(deltaYd)
        if (deltaYd <= addY) {//khi thu nhỏ chiều dọc của khung
            framingRect.top = (oldTop + mY).roundToInt()
            framingRect.bottom = (oldBottom - mY).roundToInt()
        } else {//khi mở rộng chiều dọc của khung
            framingRect.top = (oldTop - mY).roundToInt()
            framingRect.bottom = (oldBottom + mY).roundToInt()
        }
        // A change that fails validation is rolled back whole rather than clamped. isScaling is
        // set only for an accepted change, and it hides the scan line until ACTION_UP or
        // ACTION_CANCEL.
        if (isFrameValid()) {
            isScaling = true
            invalidate()
        } else {
            // Khôi phục giá trị cũ nếu khung không hợp lệ
            framingRect.left = oldLeft
            framingRect.right = oldRight
            framingRect.top = oldTop
            framingRect.bottom = oldBottom
        }
    }

    // Kiểm tra khung có hợp lệ không (không quá nhỏ, không vượt quá view/spaceRect)
    private fun isFrameValid(): Boolean {
        // Kiểm tra giá trị của khung có hợp lệ hay không
        val width = framingRect?.width()?.toFloat() ?: return false
        val height = framingRect?.height()?.toFloat() ?: return false
        val sWidth = this.width.toFloat()
        val sHeight = this.height.toFloat()
        // The margin is 1% of the view width, for example 10.8 px on a 1080 px view.
        val scaleFactor = sWidth * 0.01
        // With a space rect, the frame must stay inside the view horizontally and inside the space
        // rect vertically, each inset by the margin.
        val isSpaceValid = if (spaceRect != null) {
            width >= minFrameSize &&
                    height >= minFrameSize &&
                    framingRect.right <= sWidth - scaleFactor &&
                    framingRect.left >= scaleFactor &&
                    framingRect.top >= spaceRect!!.top + scaleFactor &&
                    framingRect.bottom <= spaceRect!!.bottom - scaleFactor &&
                    framingRect.top < framingRect.bottom
        } else {
            // Without a space rect, size and top < bottom are required, plus any one of the three
            // bound checks.
            width >= minFrameSize &&
                    height >= minFrameSize &&
                    framingRect.top < framingRect.bottom &&
                    (framingRect.right <= sWidth || (framingRect.left >= scaleFactor && framingRect.top >= 0) || framingRect.bottom >= sHeight)
        }
        return isSpaceValid
    }

    // Lấy kích thước khung quét
    fun getFrameRect(): Rect {
        return framingRect
    }

    private fun absValue(value: Float): Float {
        return abs(value)
    }

    // Theme đã được chọn (cập nhật)
    override fun onThemeSelected(themeDetail: ThemeDetail) {
        // The cached icon is dropped so it is decoded and tinted again with the new theme colour.
        scaleIconBitmap = null
        loadScaleIcon()
        loadScanLine()
        tintColor = UiUtils.resolveThemeData(R.attr.tint_color, context)
        invalidate()
    }

    override fun drawViewfinder() {
        super.drawViewfinder()
        // The scan line bitmap is loaded and tinted after the superclass step has run.
        loadScanLine()
    }

    companion object {
        private const val TOUCH_NONE = 0
        private const val TOUCH_FRAME = 1
        private const val HITCHECK = 50//khoảng đệm khi nhấp scale khung
    }
}
