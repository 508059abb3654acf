/*
 * Turns shared text, image URIs and vCard files into QRCodeEntity results, and saves an entity the
 * user picks. Each public method launches a coroutine on Dispatchers.IO in viewModelScope and
 * reports a Resource (loading, success or error) on one of the shared flows. Text and vCard
 * parsing both report on resultText. Image scanning reports on resultImage. Saving reports on
 * resultFile or resultVcard, and also on entityFlow for duplicates. Images go from a Glide load to
 * a scaled bitmap, then to QrCodeHelper, with ML Kit tried only when that finds nothing.
 */
package com.obralix.qrcode2023.ui.scan

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRText
import app.qrcode2.QrCodeBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.elvirio.Resource
import app.qr.QrCodeHelper
import app.qr.QrTypes as QrConstants
import app.qr.QrContentFormatter
import timber.log.Timber
import app.util.QrActionHelper
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * appContext is used to read string resources, open content URIs and start Glide loads, none of
 * which need an activity.
 */
class FileLocalViewModel(
    val appContext: Application
) : AndroidViewModel(appContext) {

    /**
     * entityFlow, resultVcard and resultFile have no replay and no buffer, so values emitted while
     * nothing collects are dropped, and emit waits for active collectors. resultText and
     * resultImage replay their last value: the work handleIntent starts in onCreate may emit
     * before the activity's collectors subscribe.
     */
    val entityFlow = MutableSharedFlow<QRCodeEntity>()

    val resultText = MutableSharedFlow<Resource<QRCodeEntity>>(replay = 1)
    val resultImage = MutableSharedFlow<Resource<QRCodeEntity>>(replay = 1)
    /**
     * Only insertToDatabase emits to resultVcard and resultFile, picked by its InputType;
     * parseVCardFromUri reports on resultText instead.
     */
    val resultVcard = MutableSharedFlow<Resource<QRCodeEntity>>()
    val resultFile = MutableSharedFlow<Resource<QRCodeEntity>>()

    /**
     * Loading is emitted first, and replay keeps the latest state for a late collector. The
     * trimmed text is only used to test whether a QR code can be built. The entity itself is made
     * from the untrimmed text.
     */
    fun processText(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            resultText.emit(Resource.loading())
            Timber.d("TTTT: text = $text")
            val textWithoutSpecialChars =
                QrContentFormatter.trimWhitespace(text)
            try {
                // A null from build is treated as content that cannot fit, and reported with the
                // error_input_text_long message.
                if (QrCodeBuilder.builder().setContent(textWithoutSpecialChars)
                        .build() == null
                ) {
                    resultText.emit(
                        Resource.error(appContext.getString(R.string.error_input_text_long))
                    )
                } else {
                    // The text is wrapped with no raw bytes and no result points, so it goes
                    // through the same toQrEntity path as a scanned code.
                    val result = Result(
                        text, null, null, BarcodeFormat.QR_CODE
                    )
                    // When toQrEntity returns null, the text becomes a plain QR_TEXT entity whose
                    // raw data and title are both the text.
                    val qrCodeEntity = QrCodeHelper.getInstance().toQrEntity(result) ?: run {
                        val data = QRText().apply { this.text = text }
                        QRCodeEntity().apply {
                            this.rawDataText = data.text
                            subType = "QR_TEXT"
                            title = data.text
                            qrDetail = data
                        }
                    }
                    qrCodeEntity.typeImport = QrConstants.QrSource.CREATED.value
                    resultText.emit(Resource.success(qrCodeEntity))
                }
            } catch (e: Exception) {
                Timber.e("handleSendText Error: ${e.message}")
                // Any exception while building or converting is reported with the same
                // text-too-long message.
                resultText.emit(Resource.error(appContext.getString(R.string.error_input_text_long)))
            }
        }
    }

    /**
     * Glide loads the URI with both disk and memory caching off, so every call decodes the file
     * afresh. submit() only starts the load. The listener callbacks emit the outcome later, in new
     * coroutines.
     */
    fun scanUri(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Timber.d("TTTT: URI Path= ${uri.path}")
                resultImage.emit(Resource.loading())
                Glide.with(appContext).asBitmap().load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            try {
                                // If e or its causes are null, the list is empty, or the first
                                // cause is not a GlideException, this line throws. The catch below
                                // then emits an empty error.
                                val exception = e?.causes?.get(0) as GlideException
                                var error = exception.rootCauses?.get(0)?.message
                                // Falls back to e's own message when the root cause has none. A
                                // remaining null still reaches the flow, as the text "null" via
                                // toString.
                                if (error == null) error = e?.localizedMessage
                                // Listener callbacks are not coroutines, so each emit needs its
                                // own launch in viewModelScope.
                                viewModelScope.launch {
                                    resultImage.emit(Resource.error(error.toString()))
                                }
                            } catch (ex: java.lang.Exception) {
                                ex.printStackTrace()
                                viewModelScope.launch {
                                    resultImage.emit(Resource.error(""))
                                }
                            }
                            // Returning true marks the failure as handled, so Glide does not pass
                            // it on to the target.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Bitmap, model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            Timber.d("TTTT: FileLocalViewModel onResourceReady called")
                            // The bitmap is scaled before decoding. Only a null from decodeQrCode
                            // falls through to the ML Kit branch.
                            resource?.let { QrActionHelper.scaleBitmap(it) }?.let { scaledBitmap ->
                                QrCodeHelper.getInstance().decodeQrCode(scaledBitmap)
                                    ?.let { qrCodeEntity ->
                                        viewModelScope.launch {
                                            resultImage.emit(Resource.success(qrCodeEntity))
                                        }
                                    } ?: run {
                                    // Local decoding found nothing, fall back to ML Kit
                                    Timber.d("TTTT: start detect using MLKit")
                                    // ML Kit is given the bitmap with a rotation of 90 degrees and
                                    // scans every barcode format, not just QR.
                                    val image = InputImage.fromBitmap(scaledBitmap, 90)
                                    val options = BarcodeScannerOptions.Builder()
                                        .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
                                    val scanner = BarcodeScanning.getClient(options)
                                    val task = scanner.process(image)
                                    task.addOnSuccessListener { list ->
                                        Timber.d("TTTT: detect using MLKit addOnSuccessListener")
                                        // Only the first detected barcode is used. An empty list,
                                        // or a null from toQrEntity, ends in an empty error.
                                        val barcode = list.firstOrNull()
                                        val mlQrEntity: QRCodeEntity? =
                                            if (barcode == null) null
                                            else {
                                                // The barcode's text, and its format mapped to a
                                                // ZXing format, take the same toQrEntity path as
                                                // local decoding.
                                                val result = Result(
                                                    QrActionHelper.getBarcodeText(barcode),
                                                    null, null,
                                                    QrActionHelper.barcodeFormatFromId(
                                                        barcode.format
                                                    )
                                                )
                                                QrCodeHelper.getInstance().toQrEntity(result)
                                            }
                                        viewModelScope.launch {
                                            mlQrEntity?.let {
                                                resultImage.emit(Resource.success(it))
                                            } ?: run {
                                                resultImage.emit(Resource.error(""))
                                            }
                                        }

                                        // Call scanner.close() when it is no longer needed to release resources.
                                        scanner.close()

                                    }.addOnFailureListener {
                                        Timber.d("TTTT: detect using MLKit addOnFailureListener")
                                        viewModelScope.launch {
                                            resultImage.emit(Resource.error(""))
                                        }
                                        // The client is closed on failure as well, so both ML Kit
                                        // outcomes release it.
                                        scanner.close()
                                    }
                                }
                            }
                            // Returning true again keeps the bitmap from the target; results reach
                            // the UI only through resultImage.
                            return true
                        }
                    }).submit()
            } catch (e: Exception) {
                // Only errors raised while setting up the request land here; load failures arrive
                // through onLoadFailed.
                resultImage.emit(Resource.error(e.message.toString()))
                e.printStackTrace()
            }
        }
    }

    /**
     * The whole file is read as text and parsed as if it were scanned QR content. An unreadable
     * URI is parsed as an empty string rather than reported as a read error.
     */
    fun parseVCardFromUri(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val vcfStr = readStreamText(uri) ?: ""
                val result = Result(vcfStr, null, null, BarcodeFormat.QR_CODE)
                val qrCodeEntity = QrCodeHelper.getInstance().toQrEntity(result)
                if (qrCodeEntity != null) {
                    qrCodeEntity.typeImport = QrConstants.QrSource.CREATED.value
                    // Success and failure both go to resultText, the same flow as processText, so
                    // one collector handles both.
                    resultText.emit(Resource.success(qrCodeEntity))
                } else {
                    resultText.emit(Resource.error(appContext.getString(R.string.error_parse_vcard)))
                }
            } catch (e: Exception) {
                Timber.e(e.message)
                resultText.emit(Resource.error(e.message.toString()))
            }
        }
    }

    /**
     * Returns null only when the stream cannot be opened; otherwise returns whatever bytes were
     * read.
     */
    private fun readStreamText(uri: Uri): String? {
        var inputStream: InputStream? = null
        try {
            inputStream = appContext.contentResolver.openInputStream(uri)
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
        // openInputStream can also return null, so a failed open and a null stream both end here.
        if (inputStream == null) return null
        var datax = 0
        val str = ByteArrayOutputStream()
        try {
            // Reads one byte per call; the bytes are read as UTF-8 at the end. A read error keeps
            // the text read so far.
            while (inputStream.read().also { datax = it } != -1) {
                str.write(datax)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        // close is outside the try, so an exception it throws reaches parseVCardFromUri's catch
        // and is reported as an error.
        inputStream.close()
        return str.toString("UTF-8")
    }

    /**
     * Picks the flow insertToDatabase reports on: IMG goes to resultFile and TXT to resultVcard.
     */
    enum class InputType {
        TXT, IMG
    }

    /**
     * The steps run in order within one coroutine. emptySuspend on the entity finishes before the
     * save begins, and only then are the flows emitted to.
     */
    fun insertToDatabase(
        qrCodeEntity: QRCodeEntity, type: InputType
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            QrActionHelper.emptySuspend(qrCodeEntity)
            val localData = QrActionHelper.saveEntityAndUpdateHistory(qrCodeEntity)

            // The entity sent on the result flow is the one saveEntityAndUpdateHistory returns,
            // while entityFlow gets the argument that was passed in.
            val result = localData.entity
            if (localData.isDuplicate)
                // entityFlow gets the entity only when it was already stored. The emit below runs
                // either way.
                entityFlow.emit(qrCodeEntity)
            // With no replay or buffer, this emit is lost if no collector is active, and waits for
            // the collectors that are.
            when (type) {
                InputType.IMG -> resultFile.emit(Resource.success(result))
                InputType.TXT -> resultVcard.emit(Resource.success(result))
            }
        }
    }
}
