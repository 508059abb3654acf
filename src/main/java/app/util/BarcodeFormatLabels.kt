/*
 * Chooses the string that names a ZXing barcode format on screen; @StringRes lets lint check that
 * callers use the result as a string.
 */
package app.util

import androidx.annotation.StringRes
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode.R

/** The display name of each barcode format. */
object BarcodeFormatLabels {
    /**
     * Thirteen formats have their own label; any other, such as MAXICODE or RSS_14, falls to the
     * generic lbl_barcode.
     */
    @StringRes
    fun getLabelRes(format: BarcodeFormat): Int = when (format) {
        BarcodeFormat.AZTEC -> R.string.label_rd_aztec
        BarcodeFormat.CODABAR -> R.string.label_rd_code_bar
        BarcodeFormat.CODE_39 -> R.string.label_rd_code39
        BarcodeFormat.CODE_93 -> R.string.label_rd_code93
        BarcodeFormat.CODE_128 -> R.string.label_rd_code128
        BarcodeFormat.DATA_MATRIX -> R.string.label_rd_data_matrix
        BarcodeFormat.EAN_8 -> R.string.label_rd_ean8
        BarcodeFormat.EAN_13 -> R.string.label_rd_ean13
        BarcodeFormat.ITF -> R.string.label_rd_itf
        BarcodeFormat.PDF_417 -> R.string.label_rd_pdf417
        BarcodeFormat.QR_CODE -> R.string.label_rd_qr_code
        BarcodeFormat.UPC_A -> R.string.label_rd_upca
        BarcodeFormat.UPC_E -> R.string.label_rd_upce
        else -> R.string.lbl_barcode
    }

    /**
     * Gives the same result as getLabelRes under a second name, so callers may use either.
     */
    @StringRes
    fun getBarcodeFormatLabel(format: BarcodeFormat): Int = getLabelRes(format)
}
