/*
 * Wraps a ZXing result and its camera frame as a BarcodeResult, adding one bitmap slot shared by
 * every instance.
 */
package app.qr

import android.graphics.Bitmap
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.SourceData

class QrScanResult(result: Result, sourceData: SourceData?) : BarcodeResult(result, sourceData) {
    companion object {
        var bitmap: Bitmap? = null
    }
}
