/*
 * Checks user text with a validator chosen by a numeric format id, then renders it as a barcode
 * and reports the outcome through the base class's resultFlow. validateBarcode emits loading,
 * tries QrActionHelper.generateBarcodeBitmap first, falls back to encoding a matrix with
 * BarcodeEncoder, and emits a string-resource error when validation fails, no bitmap results, or
 * an exception is thrown.
 */
package createqr.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.obralix.qrcode.R
import app.qr.QrContentFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.elvirio.Resource
import app.util.QrActionHelper
import validators.AztecValidator
import validators.BarcodeValidator
import validators.CodabarValidator
import validators.Code128Validator
import validators.Code39Validator
import validators.Code93Validator
import validators.DataMatrixValidator
import validators.Ean13Validator
import validators.Ean8Validator
import validators.ItfValidator
import validators.Pdf417Validator
import validators.QrCodeValidator
import validators.UpcAValidator
import validators.UpcEValidator
import com.journeyapps.barcodescanner.BarcodeEncoder

class CreateBarcodeViewModel(myApp: Application) : BaseQrViewModel(myApp) {
    private val application: Application = myApp

    /**
     * Ids are single-bit values from 1 to 4096, each mapped to one validator; any other id, such
     * as 0 or a combination like 3, falls back to QrCodeValidator. For example, 32 selects
     * Ean13Validator.
     */
    private fun getEncoder(barcodeFormat: Int): BarcodeValidator {
        return when (barcodeFormat) {
            1 -> Code128Validator()
            2 -> Code39Validator()
            4 -> Code93Validator()
            8 -> CodabarValidator()
            16 -> DataMatrixValidator()
            32 -> Ean13Validator()
            64 -> Ean8Validator()
            128 -> ItfValidator()
            256 -> QrCodeValidator()
            512 -> UpcAValidator()
            1024 -> UpcEValidator()
            2048 -> Pdf417Validator()
            4096 -> AztecValidator()
            else -> QrCodeValidator()
        }
    }

    fun validateBarcode(query: String, barcodeFormat: Int, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val encoder = getEncoder(barcodeFormat)
            // Empty input is rejected before the validator runs at all.
            if (query.isEmpty() || !encoder.isValid(query)) {
                val errorMessage = context.getString(R.string.txt_error_create_barcode)
                resultFlow().emit(Resource.error(errorMessage))
            } else {
                // Loading is emitted only after validation passes, so rejected input never shows
                // progress.
                resultFlow().emit(Resource.loading())
                val barcodeFormatGoogle = QrActionHelper.barcodeFormatFromId(barcodeFormat)
                val barcodeEncoder = BarcodeEncoder()

                try {
                    // The trimmed text is what emitBarcode receives as both content and label.
                    val realQuery = QrContentFormatter.trimWhitespace(query)

                    var resultBitmap = QrActionHelper.generateBarcodeBitmap(
                        query,
                        barcodeFormatGoogle,
                    )

                    // Fallback path, taken only when the direct bitmap helper returns null.
                    if (resultBitmap == null) {
                        // Fall back to encoding a bit matrix
                        val resultMatrix = QrActionHelper.encodeBarcode(
                            barcodeEncoder,
                            query,
                            barcodeFormatGoogle,
                        )

                        // A createBitmap failure becomes null, so it reaches the "invalid" message
                        // below and not the outer catch.
                        resultBitmap = try {
                            barcodeEncoder.createBitmap(resultMatrix)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }

                    // txt_error_create_barcode_invalid is used only when neither path produced a
                    // bitmap.
                    if (resultBitmap == null) {
                        val errorMessage =
                            context.getString(R.string.txt_error_create_barcode_invalid)
                        resultFlow().emit(Resource.error(errorMessage))
                    } else {
                        emitBarcode(realQuery, barcodeFormatGoogle, realQuery)
                    }
                } catch (e: Exception) {
                    // Exceptions from the helpers or from encodeBarcode end here with the same
                    // generic message as failed validation.
                    val errorMessage = context.getString(R.string.txt_error_create_barcode)
                    resultFlow().emit(Resource.error(errorMessage))
                }
            }
        }
    }
}
