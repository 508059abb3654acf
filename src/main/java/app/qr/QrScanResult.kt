package app.qr

import android.graphics.Bitmap
import com.google.zxing.Result
import v3.d_2
import v3.u_2

class QrScanResult(result: Result, sourceData: u_2) : d_2(result, sourceData) {
    companion object {
        /**
         * A single slot shared by all instances; each assignment replaces the previous bitmap.
         */
        var bitmap: Bitmap? = null
    }
}
