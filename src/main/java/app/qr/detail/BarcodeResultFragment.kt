/*
 * Shows a stored barcode: it renders the image and builds the detail text with the code, its
 * format label and the creation time. onResultRefreshed casts the entity's detail to QRBarCode.
 * Both createQrBitmap and getContentText read that field, so they depend on a refresh having run
 * first. The default bottom button is hidden for this type.
 */
package app.qr.detail

import android.graphics.Bitmap
import app.util.BarcodeFormatLabels
import com.journeyapps.barcodescanner.BarcodeEncoder
import app.qr.base.BaseCreateQRResultFragment
import app.qrcode2.hide
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRBarCode

class BarcodeResultFragment : BaseCreateQRResultFragment() {
    private lateinit var qrBarCode: QRBarCode
    /**
     * A null type fails the !! check and, like any other encoding error, ends in a null bitmap.
     */
    override fun createQrBitmap(): Bitmap? {
        return try {
            val content: String = qrBarCode.text

            // Create the barcode
            val barcodeEncoder = BarcodeEncoder()
            val format: BarcodeFormat = qrBarCode.type!!
            val result = QrActionHelper
                .createBarcodeBitmap(content, format)

            // Fall back to encoding with the encoder directly
            result ?: run {
                val bitMatrix = QrActionHelper
                    .encodeBarcode(barcodeEncoder, content, format)
                barcodeEncoder.createBitmap(bitMatrix)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getContentText(): CharSequence {
            val sb = StringBuilder()
            sb.append(getString(R.string.lbl_code) + ": <b>" + qrBarCode.text + "</b>")
            var labelRes: Int? = null
            qrBarCode.type?.let {
                labelRes = BarcodeFormatLabels.getLabelRes(it)
            }

            // The format line appears only when the type is set and getLabelRes gives a resource
            // for it.
            labelRes?.let {
                sb.append("<br/>")
                sb.append(getString(R.string.lbl_format) + ": <b>" + getString(it) + "</b>")
            }
            val created = getCreatedDateText()
            // Each later line starts with its own break, so the text never ends with a trailing
            // break.
            if (created.isNotEmpty()) {
                sb.append("<br/>")
                sb.append(getString(R.string.lbl_time) + ": <b>" + created + "</b>")
            }
            return sb.toString()
        }

    override fun setupClickListeners() {
        super.setupClickListeners()
        binding?.bottomView?.defaultButton?.hide()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        qrBarCode = qrCodeEntity.qrDetail as QRBarCode
    }

    override fun getPriority(): Int = R.drawable.ic_barcode
    override fun getLabel(): String = getString(R.string.lbl_barcode)
}
