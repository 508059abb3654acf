/*
 * Shows a scanned barcode result. Once the fragment is ready it reads the stored QRBarCode,
 * renders a barcode image from its text, and fills the HTML text fields that the base fragment
 * displays. The image format comes from the stored type when there is one. Otherwise the text is
 * tried as a Base64 image and scanned with ML Kit to detect its format, and QR code is used when
 * detection cannot run or finds nothing. The taps search the code text online or on Amazon, or
 * open the more menu.
 */
package app.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import app.binding.ExtraBarcodeResultBinding
import app.qr.base.BaseScanResultFragment
import app.util.QrActionHelper
import app.util.ShareUtils
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRBarCode
import com.obralix.qrcode_theme.tracking.Tracker
import app.util.BarcodeFormatLabels
import com.journeyapps.barcodescanner.BarcodeEncoder

class BarcodeResultFragment : BaseScanResultFragment() {
    /**
     * Inflated in createContentView; after that call, the views are reached only through this
     * binding.
     */
    private lateinit var layoutBinding: ExtraBarcodeResultBinding

    /**
     * Set in onFragmentReady. The click handlers and text builders read it, so none of them may
     * run before that.
     */
    private lateinit var qrBarCode: QRBarCode

    override fun createContentView(): View {
        layoutBinding = ExtraBarcodeResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        with(layoutBinding) {
            ShareUtils.runOnClick(amazonItem.root) {
                Tracker.log("scan_result_screen", "ac_search_amazon")
                searchAmazon()
            }
            ShareUtils.runOnClick(moreItem.root) { onImageClicked(moreItem.root) }
            ShareUtils.runOnClick(searchOnlineItem.root) {
                Tracker.log("scan_result_screen", "ac_search_online")
                searchOnline()
            }
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // The cast requires qrDetail to be a non-null QRBarCode; anything else throws here, before
        // any image is built.
        qrBarCode = qrCodeEntity.qrDetail!! as QRBarCode
        generateBarcode()
    }

    override fun getContentText(): String {
        // Resolves the display label for the stored format, which is shown after the code line.
        val formatStringRes = BarcodeFormatLabels.getLabelRes(qrCodeEntity.barcodeFormat)

        // The result is the code line, a line break and the format line. When the text is empty,
        // the result begins with "<br/>" followed directly by the format line.
        return with(StringBuilder(buildBarcodeText())) {
            append("<br/>")
                .append("${getString(R.string.lbl_format)}: <b>${getString(formatStringRes)}</b>")
            toString()
        }
    }

    private fun buildBarcodeText(): String {
        return with(StringBuilder()) {
            val content = qrBarCode.text
            // Empty text yields an empty string, so no code label appears without a value.
            if (content.isNotEmpty()) {
                append("${getString(R.string.lbl_code)}: <b>")
                    .append(qrBarCode.text)
                    .append("</b>")
            }
            toString()
        }
    }

    /**
     * Holds the code line alone, without the format part that getContentText adds.
     */
    override fun getExtraFieldOne(): String {
        return with(StringBuilder()) {
            append(buildBarcodeText())
            toString()
        }
    }

    override fun getExtraFieldTwo(): String {
        return with(StringBuilder()) {
            // formatCreatedDate comes from the base class; an empty result leaves this field
            // empty.
            val date = formatCreatedDate()
            if (date.isNotEmpty()) {
                append("${getString(R.string.lbl_time)}: <b>$date</b>")
            }
            toString()
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_barcode)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_product_func
    }

    override fun showSaveAction(): Boolean {
        return false
    }

    /**
     * Builds qrBitmap from the text, first with createBarcodeBitmap and then with the ZXing
     * encoder when that returns null. The extra fields are filled right after the synchronous
     * part. So while an ML Kit scan is pending, they are filled before the asynchronous callback
     * builds the bitmap.
     */
    private fun generateBarcode() {
        try {
            var content = qrBarCode.text
            val encoder = BarcodeEncoder()

            // A stored type skips format detection entirely.
            var type = qrBarCode.type
            if (type != null) {
                qrBitmap = QrActionHelper.createBarcodeBitmap(content, type!!)
                if (qrBitmap == null) {
                    qrBitmap = encoder.createBitmap(
                        QrActionHelper.encodeBarcode(
                            encoder, content, type!!
                        )
                    )
                }
            } else {
                // No stored format: detect it from the encoded image, falling back to QR code
                val scanner = BarcodeScanning.getClient()

                // A failure in either Base64 or image decoding yields null and routes to the QR
                // code branch below.
                val bmp = decodeBitmap(content)
                bmp?.let { bitmap ->
                    val image = InputImage.fromBitmap(bitmap, 0)
                    scanner.process(image)
                        .addOnSuccessListener {}
                        .addOnFailureListener {
                            type = BarcodeFormat.QR_CODE
                            scanner.close()
                        }
                        .addOnCompleteListener { barcodes ->
                            // A failed scan has no result; the failure listener above handles it.
                            if (!barcodes.isSuccessful) return@addOnCompleteListener
                            barcodes.result.run {
                                // Only the first detected barcode is used. An empty result list,
                                // for example from an image with no readable code, gives QR_CODE.
                                type = if (isNotEmpty()) {
                                    QrActionHelper.barcodeFormatFromId(this[0].format)
                                } else {
                                    BarcodeFormat.QR_CODE
                                }

                                qrBitmap = QrActionHelper.createBarcodeBitmap(content, type!!)
                                if (qrBitmap == null) {
                                    qrBitmap = encoder.createBitmap(
                                        QrActionHelper.encodeBarcode(
                                            encoder, content, type!!
                                        )
                                    )
                                }

                                // generateBitmap runs only after the asynchronous scan has set
                                // qrBitmap. The scanner is closed on both the success path and the
                                // failure path.
                                generateBitmap()
                                scanner.close()
                            }
                        }
                } ?: run {
                    // Text that does not decode to an image is encoded as a QR code synchronously.
                    type = BarcodeFormat.QR_CODE
                    qrBitmap = content?.let {
                        QrActionHelper.createBarcodeBitmap(it, type!!)
                    }

                    if (qrBitmap == null) {
                        qrBitmap = encoder.createBitmap(
                            QrActionHelper.encodeBarcode(encoder, content, type!!)
                        )
                    }
                    generateBitmap()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        fillExtraFieldOne()
        fillExtraFieldTwo()
        fillExtraFieldThree()
    }

    @Suppress("SameParameterValue")
    private fun decodeBitmap(encodedString: String): Bitmap? {
        return try {
            // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which is
            // caught below, while bytes that are not an image make decodeByteArray return null.
            val decodedBytes = Base64.decode(encodedString, 0)
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: Exception) {
            e.message
            null
        }
    }

    private fun searchAmazon() {
        QrActionHelper.searchWithEngine(
            context = requireContext(), content = qrBarCode.text, searchType = "AMAZON"
        )
    }

    private fun searchOnline() {
        QrActionHelper.openContent(
            context = requireContext(), content = qrBarCode.text
        )
    }
}
