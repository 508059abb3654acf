/*
 * Builds a framed QR code preview inside a 4:3 container and captures it as a bitmap.
 * attachActivity must run first, because it sets the lateinit activity and frameManage that the
 * other calls use. setEditType then puts in the frame class for the chosen FrameType, attaches it
 * to frameContent, and uses refresh to apply the stored colors, logo, QR bitmap, text position and
 * text. After a short delay the preview is drawn into a bitmap, which is also written to the
 * shared QrScanResult.bitmap.
 */
package com.obralix.qrcode2023.ui.custom

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.elvirio.ColorItem
import app.elvirio.FrameSetting
import app.elvirio.LogoSetting
import app.elvirio.TextPositionSetting
import app.binding.EditImageBinding
import app.frame.EmptyFrame
import app.frame.FrameController
import app.frame.GradientFrame
import app.frame.ItemFrame
import app.frame.LogoFrame
import app.frame.MultiFrame
import app.frame.PlainFrame
import app.frame.RoundFrame
import app.frame.TextFrame
import app.qr.QrScanResult
import app.qrcode.editor.FrameType
import app.qrcode2.QrCodeBuilder
import app.qrcode2.hide
import app.qrcode2.show
import app.theme.ThemeManager
import app.util.QrActionHelper
import app.util2.Presets
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import timber.log.Timber

class QREditImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var qrCodeTemplate: QRCodeTemplate? = null

    lateinit var frameManage: FrameController

    /**
     * bitmapRoot holds the plain QR image, and bitmapEdit holds the last capture of the framed
     * preview.
     */
    var bitmapRoot: Bitmap? = null
    var bitmapEdit: Bitmap? = null

    var binding: EditImageBinding? = null

    lateinit var activity: Activity

    /**
     * The m-prefixed fields hold the current editing choices, starting from Presets values.
     * refresh applies all of them again each time the frame type changes.
     */
    var mCurrentText: String? = ""

    var mCurrentFrameSetting = Presets.frameStyle.copy()

    var mCurrentLogo: LogoSetting = Presets.emptyStyle.copy()

    var mCurrentForegroundColor: ColorItem = Presets.blackColor.copy()

    var mCurrentBackgroundColor: ColorItem = Presets.whiteColor.copy()

    var mCurrentTextColor = Presets.frameColor.copy()

    var mCurrentFrameColor: ColorItem = Presets.tintColor.copy()

    var mCurrentPositionTextSetting = Presets.noneOption.copy()

    init {
        inflateBinding(context, attrs, 0)
    }

    /**
     * Color.parseColor throws on a malformed hex string. The frame gets the image and the
     * background color only when a bitmap comes back, but QrCodeBuilder is notified in either
     * case.
     */
    fun generateQrBitmap() {
        bitmapRoot =
            QrActionHelper.generateQrBitmap(
                qrCodeTemplate?.qrCodeEntity?.rawDataText,
                Color.parseColor(mCurrentForegroundColor.hexColor),
                Color.parseColor(mCurrentBackgroundColor.hexColor)
            )

        bitmapRoot?.let { bmp ->
            frameManage.currentFrame.setImage(bmp)
            frameManage.currentFrame.applyDefaultColor(mCurrentBackgroundColor.hexColor)
        }

        QrCodeBuilder.getInstance().onQrBitmapGenerated()
    }

    private fun applyLogo() {
        val path = mCurrentLogo.logoPath
        if (!path.isNullOrEmpty()) {
            if (path.indexOf("content://") >= 0) {
                val uri = Uri.parse(path)
                frameManage.currentFrame.setLogo(uri)
            } else {
                val uri = Uri.parse("file://$path")
                frameManage.currentFrame.setLogo(uri)
            }
        }else{
            frameManage.currentFrame.setLogoRes(mCurrentLogo.resId)
        }
    }

    private fun applyTextFrame(inputText: String) {
        Timber.d("changeTextFrame = $inputText")

        mCurrentText = inputText

        val currentFrame = frameManage.currentFrame

        currentFrame.setText(inputText)
    }

    fun applyFrameColor() {
        Timber.d("changeFrameColor = " + mCurrentFrameColor.hexColor)

        val currentFrame: ItemFrame = frameManage.currentFrame

        currentFrame.setFrameColor(mCurrentFrameColor.hexColor)
    }

    private fun applyTextColor() {
        Timber.d("changeTextColor = " + mCurrentTextColor.hexColor)

        val currentFrame: ItemFrame = frameManage.currentFrame

        currentFrame.setTextColor(mCurrentTextColor.hexColor)
    }

    /**
     * A color item of type 0 is rebuilt from the frame setting on each call, so it follows the
     * frame type and the theme. Items of other types are returned as stored.
     */
    fun getTextColorByFrameSetting(): ColorItem {
        if (mCurrentTextColor.type == 0) {
            return createTextColor(true)
        }
        return mCurrentTextColor
    }

    fun isNoneFrame(): Boolean {
        return mCurrentFrameSetting.frameType == FrameType.NONE
    }

    fun isFrameTypeZero(): Boolean {
        return mCurrentFrameSetting.frameType == FrameType.TYPE_0
    }

    private fun applyTextPosition(position: TextPositionSetting) {
        Timber.d("changeTextPosition: " + position.name)

        val currentFrame: ItemFrame = frameManage.currentFrame

        mCurrentPositionTextSetting = position

        currentFrame.item = position
    }

    /**
     * Every branch, including the fallback to LogoFrame, hides the result image and shows
     * frameContent. refresh then applies the current state to the new frame.
     */
    fun setEditType(editQRTypeView: FrameType) {
        when (editQRTypeView) {
            FrameType.TYPE_0 -> {
                frameManage.setCurrentFrame(LogoFrame(activity))
                setPreviewVisible(false)
            }

            FrameType.TYPE_1 -> {
                frameManage.setCurrentFrame(TextFrame(activity))
                setPreviewVisible(false)
            }

            FrameType.TYPE_2 -> {
                frameManage.setCurrentFrame(RoundFrame(activity))
                setPreviewVisible(false)
            }

            FrameType.TYPE_3 -> {
                frameManage.setCurrentFrame(PlainFrame(activity))
                setPreviewVisible(false)
            }

            FrameType.TYPE_4 -> {
                frameManage.setCurrentFrame(GradientFrame(activity))
                setPreviewVisible(false)
            }

            FrameType.TYPE_5 -> {
                frameManage.setCurrentFrame(MultiFrame(activity))
                setPreviewVisible(false)
            }

            FrameType.NONE -> {
                frameManage.setCurrentFrame(EmptyFrame(activity))
                setPreviewVisible(false)
            }
            else -> {
                frameManage.setCurrentFrame(LogoFrame(activity))
                setPreviewVisible(false)
            }
        }

        binding?.frameContent?.let {
            frameManage.currentFrame.attachTo(it)
        }

        refresh()
    }

    fun attachActivity(currentActivity: Activity) {
        this.activity = currentActivity
        this.frameManage = FrameController()
        this.frameManage.init(currentActivity)
    }

    /**
     * Colors and the logo are applied before the QR bitmap, then the text position and the text.
     * The capture comes last and runs after a delay.
     */
    private fun refresh() {
        applyTextColor()
        applyFrameColor()
        applyLogo()
        generateQrBitmap()
        applyTextPosition(mCurrentPositionTextSetting)
        mCurrentText?.let {
            applyTextFrame(it)
        }

        captureEditBitmap { bitmap ->
            bitmapEdit = bitmap
        }
    }

    private fun inflateBinding(context: Context, attrs: AttributeSet?, i: Int) {
        binding = EditImageBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // The height is always three quarters of the measured width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is ignored. The multiplication happens before the integer
        // division, so a width of 1001 px gives 3003 / 4 = 750 px.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 3 / 4, MeasureSpec.EXACTLY)
        )
    }

    /**
     * The 200 ms post leaves frameContent time to lay out and draw before it is captured. The
     * callback runs later on the main thread, not before this method returns. When binding is
     * null, nothing happens.
     */
    fun captureEditBitmap(doneAction: (bitmap: Bitmap?) -> Unit) {
        binding?.let { item ->
            item.frameContent.postDelayed({
                drawViewToBitmap(item, this@QREditImageView, doneAction)
            }, 200L)
        }
    }

    fun setPreviewVisible(value: Boolean) {
        if (value) {
            binding?.qrResultImage?.show()
            binding?.frameContent?.hide()
        } else {
            binding?.qrResultImage?.hide()
            binding?.frameContent?.show()
        }
    }

    /**
     * Shows a finished bitmap in qrResultImage and also stores it as bitmapRoot and in
     * QrScanResult. generateQrBitmap later replaces bitmapRoot, and a capture later replaces
     * QrScanResult.bitmap.
     */
    fun setImageBitmap(bmp: Bitmap?) {
        bitmapRoot = bmp
        QrScanResult.bitmap = bmp
        binding?.qrResultImage?.setImageBitmap(bmp)
    }

    fun createTextColor(isSelected: Boolean): ColorItem {
        return ColorItem(textColorFor(mCurrentFrameSetting), isSelected, 0)
    }

    companion object {
        /**
         * Returns black only when there is no frame and the selected theme is light; every other
         * case gets white. For example, TYPE_2 under a light theme still gets #FFFFFF.
         */
        fun textColorFor(setting: FrameSetting): String {
            if (setting.frameType == FrameType.NONE && ThemeManager.getSelectedTheme().isLightTheme()) {
                return "#000000"
            }

            return "#FFFFFF"
        }

        /**
         * Bitmap.createBitmap throws when the width or height is zero, for example before
         * frameContent has been laid out, and the catch then reports null. The white fill is
         * painted first, so transparent parts of the frame come out white.
         */
        private fun drawViewToBitmap(binding: EditImageBinding, view: QREditImageView, doneAction: (bitmap: Bitmap?) -> Unit) {
            try {
                val width = binding.frameContent.width
                val height = binding.frameContent.height
                Timber.d("W = " + width + ", H = " + height)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.WHITE)
                binding.frameContent.draw(canvas)

                view.bitmapEdit = bitmap

                QrScanResult.bitmap = bitmap

                doneAction(view.bitmapEdit)
            } catch (ignored: Exception) {
                doneAction(null)
            }
        }
    }
}
