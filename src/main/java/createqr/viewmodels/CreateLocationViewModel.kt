/*
 * Validates latitude and longitude strings and encodes them, with an optional query, as geo
 * content at altitude 0.0. It test-builds a QR bitmap, then either emits an error tag or saves the
 * content with a readable label.
 */
package createqr.viewmodels

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateLocationViewModel(myApp: Application) : BaseQrViewModel(myApp) {

    /**
     * Runs on Dispatchers.Default in viewModelScope, so results come back only through the event
     * flow. Latitude is checked before longitude, and only the first failure is reported.
     */
    fun validateInputLocation(lat: String, long: String, query: String) {
        viewModelScope.launch(Dispatchers.Default) {
            if (lat.isEmpty() || (!QrActionHelper.isValidLatitude(lat))) {
                eventFlow().emit(Resource.error("LATITUDE_LOCATON"))
            } else if (long.isEmpty() || (!QrActionHelper.isValidLongitude(long))) {
                eventFlow().emit(Resource.error("LONGITUDE_LOCATON"))
            } else {
                // These conversions sit outside the try and rely on the validators having accepted
                // only numeric text.
                val latitude: Double = lat.toDouble()
                val longitude: Double = long.toDouble()
                val locationStr: String = QrContentFormatter.encodeGeo(latitude, longitude, 0.0, query)
                val qrCodeBitmap: Bitmap? = try {
                    QrCodeBuilder.create()
                        .setContent(locationStr)
                        .build()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (qrCodeBitmap == null) {
                    eventFlow().emit(Resource.error("DATA_LONG"))
                } else {
                    // Without a query the label is built from the parsed doubles, so lat "12.5"
                    // and long "3" show as "12.5, 3.0".
                    val desText = if (query.isEmpty()) {
                        "$latitude, $longitude"
                    } else {
                        query
                    }
                    saveQrCode(locationStr, BarcodeFormat.QR_CODE, desText)
                }
            }
        }
    }
}
