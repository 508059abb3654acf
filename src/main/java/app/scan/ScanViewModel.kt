/*
 * Turns camera frames and picked images into saved QR code entities and reports the outcomes
 * through shared flows and LiveData. Camera frames reach the listener set up in init and are
 * cropped to the viewfinder rectangle when canAnalyze is set. Each frame is then decoded by ZXing
 * and ML Kit in parallel, and the ML Kit result is used only when ZXing finds nothing. Decoded
 * results go through handleZxingResult: single mode saves them via handleEntity, and batch mode
 * appends them to batchEntities and emits a ScanState. Images from a Uri are loaded with Glide
 * into UriLoadTarget and decoded by scanBitmap. The detecting and processingFlag flags gate which
 * frames get decoded.
 */
package app.scan

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.camera.core.ImageProxy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.elvirio.ElviRioManager
import app.elvirio.DetectionStage
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import app.billing.PremiumAccountManager
import app.elvirio.TimingState
import app.qr.QrCodeHelper
import app.qr.QrScanResult
import app.qrlist.ScanMode
import app.qrlist.ScanState
import app.scanner.FrameListener
import app.scanner.ScanFrameAnalyzer
import app.util.QrActionHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.Result
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ScanViewModel(
) : ViewModel() {

    companion object {
        const val SCAN_MODE_SINGLE = "single"
        const val SCAN_MODE_BATCH = "batch"
    }

    /**
     * It has no value until setScanMode or toggleBatchMode posts one, even though scanMode starts
     * as single.
     */
    val modeLiveData = MutableLiveData<String>() // Single or Batch
    val scanModeLiveData get() = modeLiveData
    /**
     * Single stream of loading, success and error events for one scan. With the default
     * MutableSharedFlow there is no replay, so events emitted while nothing collects are lost.
     */
    val entityEvents = MutableSharedFlow<Resource<QRCodeEntity>>()
    /**
     * Keeps only the data of success events; loading and error events produce nothing here.
     */
    val scanResultFlow = entityEvents.mapNotNull { if (it.status == ResourceStatus.SUCCESS) it.data else null }
    /**
     * Maps every event to a boolean, so any success or error after a loading event turns this back
     * to false.
     */
    val loadingFlow = entityEvents.map { it.status == ResourceStatus.LOADING }
    private var count = 0

    /**
     * Compared only against SCAN_MODE_SINGLE in handleZxingResult, so any other string set through
     * setScanMode takes the batch path.
     */
    private var scanMode = SCAN_MODE_SINGLE
    val mlKitBatchEvents = MutableSharedFlow<Resource<ScanState>>()
    val duplicateEvents = MutableSharedFlow<Resource<QRCodeEntity>>()
    /**
     * Entities gathered in batch mode, matched by rawDataText to reject repeats within one batch.
     * onFrameReady also checks whether it is empty to choose between the timer checks and
     * restartAll.
     */
    val batchEntities: MutableList<QRCodeEntity> = ArrayList()
    private var mirrored = false
    /**
     * True selects the cropped-bitmap path in onFrameReady; false decodes the whole camera image.
     */
    private var canAnalyze = true

    val rawTextEvents = MutableSharedFlow<Resource<String>>()

    val pauseEvents = MutableSharedFlow<TimingState>()
    val resumeEvents = MutableSharedFlow<TimingState>()

    val analyzer: ScanFrameAnalyzer
    /**
     * While true, incoming frames are closed without decoding. startProcessing and stopProcessing
     * replace the AtomicBoolean rather than set it, so read it through this property each time.
     */
    var processingFlag = AtomicBoolean(false)
    /**
     * Set when a frame starts decoding. A successful decode releases the frame with clear=false,
     * so this stays true and later frames are dropped until resetDetectingFlag, resetState or
     * release clears it.
     */
    var detecting = AtomicBoolean(false)

    private val scannerOptions: BarcodeScannerOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
    /**
     * One client shared by every camera frame and closed in onCleared; scanBitmap creates and
     * closes its own client instead.
     */
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(scannerOptions)

    /**
     * Saves the entity, then emits either the raw text (when the auto-open setting is on and the
     * text is a valid URL) or the stored entity. When it is a duplicate, a duplicate event is
     * emitted as well.
     */
    fun handleEntity(parsedEntity: QRCodeEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = QrActionHelper.saveEntityAndUpdateHistory(parsedEntity)
            if (result.isDuplicate) {
                showDuplicateToast(parsedEntity)
            }
            val rawDataText = result.entity.rawDataText
            val uri = Uri.parse(rawDataText)
            // Routes to rawTextEvents only when the open-web preference is on and isValidUrl
            // accepts the text. For example, with the preference off, a valid URL still goes to
            // entityEvents as the stored entity.
            if (BaseApplication.preferences.isOpenWeb() && uri != null && QrActionHelper.isValidUrl(rawDataText)) {
                // Each emit runs in a new coroutine on viewModelScope's default main dispatcher
                // rather than on the IO coroutine that did the save.
                viewModelScope.launch {
                    rawTextEvents.emit(Resource.success(rawDataText))
                }
            } else {
                viewModelScope.launch {
                    entityEvents.emit(Resource.success(result.entity))
                }
            }
        }
    }
    /**
     * Glide target for processQRCodeFromUri: a loaded bitmap goes to scanBitmap, and both failure
     * and clearing emit the same generic error on entityEvents.
     */
    inner class UriLoadTarget : CustomTarget<Bitmap>() {
        override fun onResourceReady(bMap: Bitmap, transition: Transition<in Bitmap>?) {
            scanBitmap(bMap)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            Timber.e("processQRCodeFromUri onLoadFailed")
            viewModelScope.launch {
                entityEvents.emit(Resource.error("qrCodeEntity NULL"))
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            Timber.e("processQRCodeFromUri onLoadCleared")
            viewModelScope.launch {
                entityEvents.emit(Resource.error("qrCodeEntity NULL"))
            }
        }
    }

    init {
        analyzer = ScanFrameAnalyzer()
        analyzer.listener = object : FrameListener {
            override fun onFrameReady(imageProxy: ImageProxy) {
                viewModelScope.launch(Dispatchers.IO) {
                    // With an empty batch, the timers are recorded and the intervals checked. A
                    // due short interval emits on pauseEvents, and a due long interval emits on
                    // resumeEvents for non-premium users only. While a batch holds entries,
                    // restartAll runs on every frame instead.
                    if (batchEntities.isEmpty()) {
                        ElviRioManager.getInstance().recordTimers()

                        if (ElviRioManager.getInstance().isShortIntervalDue()) {
                            ElviRioManager.getInstance().showMain()
                            pauseEvents.emit(ElviRioManager.getInstance().state)
                        }

                        if (!PremiumAccountManager.isPurchased() &&
                            ElviRioManager.getInstance().isLongIntervalDue()
                        ) {
                            ElviRioManager.getInstance().restartAll()
                            ElviRioManager.getInstance().showSub()
                            resumeEvents.emit(ElviRioManager.getInstance().state)
                        }
                    }else{
                        ElviRioManager.getInstance().restartAll()
                    }
                    // Runs before the gate below, so even frames that get dropped mark the
                    // viewfinder as detecting.
                    analyzer.viewfinderView?.updateState(DetectionStage.DETECTING)
                    // A dropped frame must still be closed, image first and then proxy; CameraX
                    // does not deliver the next frame until the current one is closed.
                    if (detecting.get() || processingFlag.get()) {
                        imageProxy.image?.run {
                            close()
                        }
                        imageProxy.close()
                        return@launch
                    }

                    val mediaImage = imageProxy.image
                    // Released with clear=false because detecting has not been set yet on this
                    // path.
                    if (mediaImage == null) {
                        releaseFrame(analyzer, imageProxy, false)
                        return@launch
                    }

                    // From here on, each exit either resets detecting (no result, crop failure) or
                    // deliberately leaves it set (successful decode).
                    detecting.set(true)
                    val viewfinderView = analyzer.viewfinderView!!
                    val imageRect = viewfinderView.getFrameRect()

                    analyzer.viewfinderView?.setShowOverlay(mirrored)

                    // The cropped path uses the viewfinder frame rectangle and the frame's
                    // rotation. A null pair resets and returns, and a null bitmap inside the pair
                    // falls to the elvis branch below, which releases with clear=true.
                    val inputImage = if (canAnalyze) {
                        val pairRectBitmap = analyzer.convertAndCrop(imageProxy, imageRect, analyzer.viewfinderView!!)
                        if (pairRectBitmap == null) {
                            Timber.d("MLKitBarcodeAnalyzer pairRectBitmap = null")
                            imageProxy.close()
                            resetDetecting(analyzer)
                            return@launch
                        }

                        pairRectBitmap.second?.let { analyzer.viewfinderView?.setBitmapCroped(it) }

                        pairRectBitmap.second?.let {
                            InputImage.fromBitmap(it, imageProxy.imageInfo.rotationDegrees)
                        }
                    } else {
                        InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                    } ?: run {
                        releaseFrame(analyzer, imageProxy, true)
                        return@launch
                    }

                    // Both decoders start at once in this IO coroutine; an ML Kit exception
                    // becomes null so it cannot cancel the ZXing job.
                    val byZXing = async { runZxingDetection(analyzer, inputImage) }
                    val byMLKit = async {
                        try {
                            runMlKitDetection(analyzer, inputImage, imageProxy)
                        } catch (e: Throwable) {
                            null
                        }
                    }

                    // Await cả 2 để xử lý sớm nhất
                    if (byZXing.isActive || byZXing.isCompleted) {
                        // ZXing is awaited first. If it finds a code, the ML Kit job is cancelled
                        // and the frame is handled and released on Main, leaving detecting set.
                        val resultZXing = byZXing.await()
                        if (resultZXing != null) {
                            withContext(Dispatchers.Main) {
                                Timber.e("Detected using ZXing")
                                byMLKit.cancel()
                                byZXing.cancel()

                                handleZxingResult(resultZXing)

                                releaseFrame(analyzer, imageProxy, false)
                            }
                            // The ML Kit result for the same frame is not handled a second time.
                            return@launch
                        }
                    }

                    if (byMLKit.isActive || byMLKit.isCompleted) {
                        // Reached only when ZXing returned null. A null here means ML Kit failed
                        // or saw no barcode, and the ML Kit listeners have already released the
                        // frame.
                        val resultByMLKit = byMLKit.await() ?: return@launch
                        withContext(Dispatchers.Main) {
                            Timber.e("Detected using MLKit")
                            byZXing.cancel()
                            byMLKit.cancel()

                            // ML Kit results go through the same handler as ZXing results.
                            handleZxingResult(resultByMLKit)

                            releaseFrame(analyzer, imageProxy, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the decoded result to an entity and finishes on IO. In single mode the entity is
     * saved only if detecting is still set, so a reset in between discards it.
     */
    private fun handleZxingResult(result: QrScanResult) {
        val entity = QrCodeHelper.getInstance().fromDecodedWrapper(result)
        viewModelScope.launch(Dispatchers.IO) {
            QrActionHelper.emptySuspend(entity)
            if (scanMode == SCAN_MODE_SINGLE) {
                if (detecting.get()) {
                    handleEntity(entity)
                }
            } else {
                // Duplicate check inside the batch, by raw text. Scanning "A", "B", then "A" again
                // emits "Duplicate Item in a Batch Turn" for the third scan and leaves the batch
                // as [A, B].
                val foundDuplicate = batchEntities.find {
                    it.rawDataText == entity.rawDataText
                }
                if (foundDuplicate == null){
                    val result = QrActionHelper.saveEntityAndUpdateHistory(entity)
                    if (result.isDuplicate) {
                        showDuplicateToast(entity)
                    }
                    // Adds the stored entity returned by the save, then emits a snapshot copy with
                    // mode SCAN.
                    batchEntities.add(result.entity)
                    val scanState = ScanState().apply {
                        this.entities = batchEntities.toList()
                        this.mode = ScanMode.SCAN
                    }
                    mlKitBatchEvents.emit(Resource.success(scanState))
                }else{
                    mlKitBatchEvents.emit(Resource.error("Duplicate Item in a Batch Turn"))
                }
            }
            // After either mode, pauseAll runs and the resulting state is emitted on pauseEvents
            // and then on resumeEvents.
            viewModelScope.launch {
                ElviRioManager.getInstance().pauseAll()
                pauseEvents.emit(ElviRioManager.getInstance().state)
                resumeEvents.emit(ElviRioManager.getInstance().state)
            }
        }
    }

    fun processQRCodeFromUri(uri: Uri) {
        // The loading event goes out before the load starts, so loadingFlow is true until
        // UriLoadTarget or scanBitmap emits a result or error.
        viewModelScope.launch(Dispatchers.IO) {
            Timber.d("TTTT: URI Path= ${uri.path}")

            val context = BaseApplication.instance
            entityEvents.emit(Resource.loading())
            // Both the disk and memory caches are skipped, so each call reads and decodes the
            // image afresh.
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(UriLoadTarget())
        }
    }

    /**
     * Scales the bitmap and tries QrCodeHelper first. If that finds nothing, it falls back to a
     * fresh ML Kit client with rotation 0, takes only the first barcode, and closes that client
     * after success or failure.
     */
    private fun scanBitmap(bitmap: Bitmap) {
        val bmp = QrActionHelper.scaleBitmap(bitmap)
        val qrCodeEntity: QRCodeEntity? =
            QrCodeHelper.getInstance().decodeQrCode(bmp)

        if (qrCodeEntity != null) {
            handleEntity(qrCodeEntity)
        } else {
            try {
                val image = InputImage.fromBitmap(bmp, 0)
                val scanner = BarcodeScanning.getClient()
                scanner.process(image)
                    .addOnSuccessListener {
                        val barcode = it.firstOrNull()
                        val currentQRCodeEntity = if (barcode != null) {
                            val text = QrActionHelper.getBarcodeText(barcode)
                            val format = QrActionHelper.barcodeFormatFromId(barcode.format)
                            // Built from text and format only, with no raw bytes or result points,
                            // as in runMlKitDetection.
                            val currentResult = Result(text, null, null, format)
                            QrCodeHelper.getInstance().toQrEntity(currentResult)
                        } else null

                        if (currentQRCodeEntity != null) handleEntity(currentQRCodeEntity)
                        else viewModelScope.launch {
                            entityEvents.emit(Resource.error("qrCodeEntity NULL"))
                        }
                        scanner.close()
                    }
                    .addOnFailureListener {
                        viewModelScope.launch {
                            entityEvents.emit(Resource.error("qrCodeEntity NULL"))
                        }
                        scanner.close()
                    }

            } catch (e: Exception) {
                viewModelScope.launch {
                    // An exception with no message emits the generic error.
                    entityEvents.emit(Resource.error(e.message ?: "qrCodeEntity NULL"))
                }
                e.printStackTrace()
            }
        }
    }

    // MLKit processing
    private suspend fun runMlKitDetection(
        scanFrameAnalyzer: ScanFrameAnalyzer,
        inputImage: InputImage,
        imageProxyData: ImageProxy
    ): QrScanResult = suspendCoroutine { cont ->
        try {
            // Bridges the ML Kit Task into the suspension. A barcode resumes with the result and
            // draws its corner points, while an empty list resumes with an exception that the
            // caller's try turns into null. A failure releases the frame with clear=true before
            // resuming with an exception.
            scanner.process(inputImage).addOnSuccessListener { barcodes ->
                Timber.e("MLKit: Start Detect Using MLKit")
                scanFrameAnalyzer.viewfinderView?.clearBarcodes()
                val barcode = barcodes.firstOrNull()
                if (barcode != null) {
                    scanFrameAnalyzer.viewfinderView?.setCornerPoints(barcode.cornerPoints)
                    val text = QrActionHelper.getBarcodeText(barcode)
                    val format = QrActionHelper.barcodeFormatFromId(barcode.format)
                    val currentResult = Result(text, null, null, format)
                    val entity = QrScanResult(currentResult, null)
                    scanFrameAnalyzer.viewfinderView?.updateState(DetectionStage.DETECTED)
                    cont.resume(entity)
                } else {
                    cont.resumeWithException(Throwable("NULL"))
                }
            }
                .addOnFailureListener {
                    releaseFrame(analyzer, imageProxyData, true)
                    cont.resumeWithException(Throwable("NULL"))
                }
                .addOnCompleteListener {
                    // Runs after the success listener. An empty result releases with clear=true so
                    // the next frame is accepted, and a found barcode releases without clearing.
                    // Failed tasks return early because the failure listener already released the
                    // frame.
                    if (!it.isSuccessful) return@addOnCompleteListener
                    if (it.result.isEmpty()) {
                        releaseFrame(analyzer, imageProxyData, true)
                    } else {
                        releaseFrame(analyzer, imageProxyData, false)
                    }
                }
        } catch (ex: Exception) {
            Timber.e("processUsingMLKit Exception: ${ex.message}")
        }
    }

    /**
     * Decodes the image's internal bitmap with QrCodeHelper. Any exception returns null, so a
     * ZXing failure lets the frame fall through to the ML Kit result.
     */
    private suspend fun runZxingDetection(
        scanFrameAnalyzer: ScanFrameAnalyzer,
        inputImage: InputImage
    ): QrScanResult? = try {
        Timber.e("MLKit: Start Detect Using ZXing")
        val result = QrCodeHelper.getInstance().decodeBitmap(inputImage.bitmapInternal)
        if (result != null) {
            scanFrameAnalyzer.viewfinderView?.updateState(DetectionStage.DETECTED)
            QrScanResult(result, null)
        } else {
            null
        }
    } catch (e: Exception) {
        Timber.e("TTTT: Error Detect From ZXing: ${e.message}")
        null
    }

    /**
     * Clears the flag and the drawn barcode overlay, so the next frame passes the gate in
     * onFrameReady.
     */
    private fun resetDetecting(analyzer: ScanFrameAnalyzer) {
        detecting.set(false)
        analyzer.viewfinderView?.clearBarcodes()
    }

    /**
     * Resets the viewfinder to NOT_STARTED and closes the image and then the proxy. The clear flag
     * decides whether detecting resets: a frame with no barcode passes true, and a successful
     * decode passes false.
     */
    private fun releaseFrame(
        analyzer: ScanFrameAnalyzer,
        imageProxy: ImageProxy,
        clear: Boolean
    ) {
        analyzer.viewfinderView?.updateState(DetectionStage.NOT_STARTED)
        imageProxy.image?.run {
            close()
        }
        imageProxy.close()
        if (clear) resetDetecting(analyzer)
    }

    /**
     * Replaces the batch with the given list and emits it with mode BATCH_SCREEN, unlike the SCAN
     * mode used by handleZxingResult.
     */
    fun invalidateBatchData(data: List<QRCodeEntity>) {
        batchEntities.clear()
        batchEntities.addAll(data)
        val scanState = ScanState().apply {
            this.entities = batchEntities.toList()
            this.mode = ScanMode.BATCH_SCREEN
        }
        viewModelScope.launch {
            mlKitBatchEvents.emit(Resource.success(scanState))
        }
    }

    /**
     * Accepts any string; postValue updates the LiveData later on the main thread, so it can be
     * called from any thread.
     */
    fun setScanMode(mode: String) {
        scanMode = mode
        modeLiveData.postValue(scanMode)
    }

    /**
     * Leaving batch mode clears the collected entities, while entering it keeps whatever list is
     * already there.
     */
    fun toggleBatchMode() {
        if (scanMode == SCAN_MODE_BATCH) {
            scanMode = SCAN_MODE_SINGLE
            batchEntities.clear()
        } else {
            scanMode = SCAN_MODE_BATCH
        }
        modeLiveData.postValue(scanMode)
    }

    /**
     * Closes the shared frame scanner; the per-call clients in scanBitmap close themselves.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.d("TTTT: ScanViewModel onCleared called ")
        scanner.close()
    }

    /**
     * Emits on duplicateEvents from the main dispatcher, even when the caller is running on IO.
     */
    private fun showDuplicateToast(entity: QRCodeEntity) {
        viewModelScope.launch(Dispatchers.Main) {
            duplicateEvents.emit(Resource.success(entity))
        }
    }

    /**
     * Setting the flag makes onFrameReady drop every frame until stopProcessing or resetState
     * runs.
     */
    fun startProcessing() {
        processingFlag = AtomicBoolean(true)
    }

    fun resetDetectingFlag() {
        detecting.set(false)
    }

    fun stopProcessing() {
        processingFlag = AtomicBoolean(false)
    }

    fun takePicture(uri: Uri) = processQRCodeFromUri(uri)

    /**
     * Delegates to startProcessing, so calling stop halts frame decoding.
     */
    fun stop() = startProcessing()

    /**
     * Clears both gates, so the next camera frame is decoded again.
     */
    fun resetState() {
        resetDetectingFlag()
        stopProcessing()
    }

    fun release() = resetState()

    fun setCount(count: Int) {
        this.count = count
    }
}
