package app.scan

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.net.Uri
import android.os.Looper
import android.os.Vibrator
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.AppStart
import app.binding.ScanBinding
import app.faq.FaqFragment
import app.faq.HelpFragment
import app.qr.QrCodeHelper
import app.qrlist.BatchFragment
import app.result.ProductResultFragment
import app.result.UrlResultFragment2
import app.util.QrActionHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.Result
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.ui.main.ScanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The SCAN tab. CameraX finds no camera here and the app is not given the camera permission at start (with it,
 * ScanFragment.startCamera waits on ProcessCameraProvider.get() on the main thread, which never completes here), so
 * camera frames are handed to the screen's analyzer as CameraX would once a camera is bound.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScanTabTest {

    private val dao get() = BaseApplication.appDatabase.getQrCodeEntityDao()

    /** Sounds the app plays (the scan beep): Robolectric's MediaPlayer needs to be told each sound exists. */
    private val sounds = mutableListOf<Any>()

    @Before
    fun setUp() {
        // The Room singleton outlives a test in Robolectric's sandbox
        io { BaseApplication.appDatabase.clearAllTables() }
        ShadowMediaPlayer.setMediaInfoProvider { sounds.add(it); ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    /** A camera frame holding a QR code opens the URL screen and is saved to history; beep and vibration are on as set. */
    @Test
    fun frameWithQrCodeOpensItsResultAndIsSaved() {
        BaseApplication.preferences.setVibrate(true)
        BaseApplication.preferences.setSound(true)
        val activity = launch()
        feed(scanScreen(activity), code(URL, BarcodeFormat.QR_CODE))
        waitFor { shownOver(activity) is UrlResultFragment2 }
        assertTrue(AppStart.texts(shownOver(activity)!!.requireView()).any { URL in it })
        assertEquals("QR_URL", io { dao.findByFormatAndRaw(BarcodeFormat.QR_CODE, URL) }?.subType)
        assertEquals(200L, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds)
        assertEquals(1, sounds.size)
    }

    /** A code scanned again is reported as a duplicate and stays one history row; no beep or vibration when they are off. */
    @Test
    fun codeScannedTwiceIsReportedAsDuplicate() {
        val activity = launch()
        feed(scanScreen(activity), code(URL, BarcodeFormat.QR_CODE))
        waitFor { shownOver(activity) is UrlResultFragment2 }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shownOver(activity) == null }
        feed(scanScreen(activity), code(URL, BarcodeFormat.QR_CODE))
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.txt_duplicate_qrcode) && shownOver(activity) is UrlResultFragment2 }
        assertEquals(1, rows())
        assertEquals(0L to 0, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds to sounds.size)
    }

    /** With "auto-open web" on, a scanned URL goes straight to the browser instead of the result screen. */
    @Test
    fun scannedUrlOpensInTheBrowserWhenAutoOpenIsOn() {
        BaseApplication.preferences.setOpenWeb(true)
        val activity = launch()
        feed(scanScreen(activity), code(URL, BarcodeFormat.QR_CODE))
        waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW && it.data == Uri.parse(URL) } }
        assertEquals(null, shownOver(activity))
        assertTrue(io { dao.findByFormatAndRaw(BarcodeFormat.QR_CODE, URL) } != null)
    }

    /** The gallery: a picture without a code says so; a picture of a barcode opens the product screen and is saved. */
    @Test
    fun pickedImageOfBarcodeOpensItsResultAndOneWithoutCodeSaysSo() {
        val activity = launch()
        val scan = ScanBinding.bind(scanScreen(activity).requireView())
        pickImage(activity, scan, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.msg_scanning_failed) }
        assertEquals(null, shownOver(activity))
        pickImage(activity, scan, code(EAN, BarcodeFormat.EAN_13))
        waitFor { shownOver(activity) is ProductResultFragment }
        assertEquals("QR_BARCODE_2D_CODE", io { dao.findByFormatAndRaw(BarcodeFormat.EAN_13, EAN) }?.subType)
    }

    /** The "need help?" sheet's "input code": a typed number is saved and opens as a product. */
    @Test
    fun typedBarcodeNumberIsSavedAndOpens() {
        val activity = launch()
        AppStart.tap(helpSheet(activity).findViewById<View>(R.id.btnInputCode))
        idle()
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.etInputNumber).setText(EAN)
        val confirm = input.findViewById<TextView>(R.id.tvSearch)
        assertEquals(activity.getString(R.string.lbl_search), confirm.text.toString())
        AppStart.tap(confirm)
        waitFor { shownOver(activity) is ProductResultFragment }
        assertEquals(BarcodeFormat.EAN_13, io { dao.findByFormatAndRaw(BarcodeFormat.EAN_13, EAN) }?.barcodeFormat)
    }

    /** The sheet's "take photo": the system camera writes to the app's FileProvider uri; the code in the photo opens. */
    @Test
    fun photoTakenWithTheCameraIsDecodedAndOpens() {
        val activity = launch()
        AppStart.tap(helpSheet(activity).findViewById<View>(R.id.btnTakPhoto))
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        val photo = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        activity.contentResolver.openOutputStream(photo)!!.use { code(EAN, BarcodeFormat.EAN_13).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        waitFor { shownOver(activity) is ProductResultFragment }
        assertEquals("QR_BARCODE_2D_CODE", io { dao.findByFormatAndRaw(BarcodeFormat.EAN_13, EAN) }?.subType)
    }

    /** Batch mode counts two scanned codes; the batch list deletes one and hands the rest back to the scan screen. */
    @Test
    fun batchModeCollectsTwoCodesAndTheBatchListDeletesOne() {
        val activity = launch()
        val screen = scanScreen(activity)
        val scan = ScanBinding.bind(screen.requireView())
        AppStart.tap(scan.llBatchMode)
        idle()
        feed(screen, code(URL, BarcodeFormat.QR_CODE))
        waitFor { scan.tvCountBatch.text == "1" }
        feed(screen, code(TEXT, BarcodeFormat.QR_CODE))
        waitFor { scan.tvCountBatch.text == "2" && scan.llBatchDetail.isShown }
        assertEquals(null, shownOver(activity))
        AppStart.tap(scan.llBatchDetail)
        waitFor { (shownOver(activity) as? BatchFragment)?.view?.findViewById<RecyclerView>(R.id.rv_batch)?.childCount == 2 }
        val list = shownOver(activity)!!.requireView()
        list.findViewById<RecyclerView>(R.id.rv_batch).getChildAt(0).performLongClick()
        AppStart.tap(list.findViewById<View>(R.id.btn_delete))
        idle()
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm))
        waitFor { rows() == 1 }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { shownOver(activity) == null && scan.tvCountBatch.text == "1" }
    }

    /** The arrow of the batch bar opens the batch list, not the photo picker. */
    @Test
    fun batchBarArrowOpensTheBatchList() {
        val activity = launch()
        val scan = ScanBinding.bind(scanScreen(activity).requireView())
        AppStart.tap(scan.llBatchMode)
        feed(scanScreen(activity), code(URL, BarcodeFormat.QR_CODE))
        waitFor { scan.llBatchDetail.isShown }
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit // the start's permission request
        AppStart.tap(scan.llBatchDetail.getChildAt(scan.llBatchDetail.childCount - 1))
        waitFor { shownOver(activity) is BatchFragment }
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }

    /** The scan-history popup lists the saved codes; picking one opens its result screen. */
    @Test
    fun historyPopupOpensAPickedCode() {
        io { QrActionHelper.saveEntityAndUpdateHistory(QrCodeHelper.getInstance().toQrEntity(Result(URL, null, null, BarcodeFormat.QR_CODE))) }
        val activity = launch()
        AppStart.tap(ScanBinding.bind(scanScreen(activity).requireView()).llHistory)
        waitFor { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        val items = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        AppStart.tap(items.getChildAt(0))
        waitFor { shownOver(activity) is UrlResultFragment2 }
    }

    /** The help button opens the scanning guide and "need help?" the FAQ hub; back from each returns to the scan tab. */
    @Test
    fun helpButtonsOpenTheScanningGuideAndTheFaqHub() {
        val activity = launch()
        val scan = ScanBinding.bind(scanScreen(activity).requireView())
        for ((button, screen) in listOf(scan.llHelp to FaqFragment::class.java, scan.tvHelp to HelpFragment::class.java)) {
            AppStart.tap(button)
            waitFor { screen.isInstance(shownOver(activity)) && shownOver(activity)!!.requireView().isShown }
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { shownOver(activity) == null && scan.root.isShown }
        }
    }

    /** A refused camera permission shows the hint; its button opens the app's system settings. */
    @Test
    fun deniedCameraPermissionShowsTheHint() {
        val activity = launch()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        val hint = ScanBinding.bind(scanScreen(activity).requireView()).permissionLayout
        assertTrue(hint.llRequestPermission.isShown)
        AppStart.tap(hint.btnOpenSettings)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertFalse(hint.llRequestPermission.isShown)
    }

    private fun launch() = AppStart.launch() as FragmentActivity

    /** Back on the scan tab opens the "need help?" sheet once the camera is allowed. */
    private fun helpSheet(activity: FragmentActivity): Dialog {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // a permission given meanwhile (e.g. in the system settings) counts once the scan tab is shown again
        AppStart.tap(activity.findViewById<View>(R.id.navigation_history))
        idle()
        AppStart.tap(activity.findViewById<View>(R.id.navigation_scan))
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun scanScreen(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.first { it is ScanFragment } as ScanFragment

    private fun shownOver(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fr_extra_fragment)

    /** [code] drawn in the middle of the screen's scan frame, handed to its analyzer as CameraX would hand a frame. */
    private fun feed(screen: ScanFragment, code: Bitmap) {
        val finder = ScanBinding.bind(screen.requireView()).viewfinderView
        val analyzer = ViewModelProvider(screen)[ScanViewModel::class.java].analyzer
        analyzer.viewfinderView = finder // as ScanFragment.bindCameraUseCases does when a camera is bound
        val frame = Bitmap.createBitmap(finder.width, finder.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val area = finder.getFrameRect()
        Canvas(frame).drawBitmap(code, area.exactCenterX() - code.width / 2f, area.exactCenterY() - code.height / 2f, null)
        analyzer.analyze(CameraFrame(frame))
    }

    /** The photo picker answers with a file holding [picture]. */
    private fun pickImage(activity: Activity, scan: ScanBinding, picture: Bitmap) {
        val file = File.createTempFile("picked", ".png", activity.cacheDir)
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        AppStart.tap(scan.btnShowAll)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun code(content: String, format: BarcodeFormat): Bitmap {
        val matrix = MultiFormatWriter().encode(content, format, 300, 150)
        return Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until width) for (y in 0 until height) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }

    /** A YUV_420_888 camera frame; toBitmap gives the picture as CameraX's native YUV conversion (not runnable here) would. */
    private class CameraFrame(private val picture: Bitmap) : ImageProxy {
        private var crop = Rect(0, 0, picture.width, picture.height)
        private val w = picture.width
        private val h = picture.height
        private val planes = IntArray(w * h).also { picture.getPixels(it, 0, w, 0, 0, w, h) }.let { argb ->
            val luma = ByteArray(w * h) { (Color.luminance(argb[it]) * 255).toInt().toByte() }
            arrayOf(plane(luma, w), plane(ByteArray(w * h / 4) { 128.toByte() }, w / 2), plane(ByteArray(w * h / 4) { 128.toByte() }, w / 2))
        }

        private fun plane(bytes: ByteArray, stride: Int) = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }

        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: crop }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = picture.width
        override fun getHeight() = picture.height
        override fun getPlanes() = planes
        override fun toBitmap() = picture
        override fun getImageInfo() = object : ImageInfo {
            override fun getTagBundle() = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        override fun getImage(): Image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = picture.width
            override fun getHeight() = picture.height
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Plane> = emptyArray()
            override fun close() {}
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun waitFor(condition: () -> Boolean) {
        repeat(50) {
            idle()
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(100)
        }
        assertTrue("condition not met in 5 s", condition())
    }

    private fun rows() = io { BaseApplication.appDatabase.query("SELECT COUNT(*) FROM qr_entity", null).use { it.moveToFirst(); it.getInt(0) } }

    private fun <T> io(block: () -> T): T {
        var result: kotlin.Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    companion object {
        const val URL = "https://example.com/scan"
        const val TEXT = "Batch code two"
        const val EAN = "5901234123457"
    }
}
