/*
 * Validates a QREvent field by field, checks that its end does not precede its start, encodes it
 * with encodeEvent, test-renders the QR bitmap and saves the text with the title as display text.
 * Each failed check emits its own Resource.error key to resultFlow and ends the coroutine, which
 * runs on Dispatchers.IO. A call therefore ends with either one error or one save.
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
import com.obralix.qrcode2023.data.models.qr.QREvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class CreateEventViewModel(
    myApp: Application
) : BaseQrViewModel(myApp) {

    fun validateInputEvent(qrEvent: QREvent) {
        viewModelScope.launch(Dispatchers.IO) {

            if (qrEvent.title.trim { it <= ' ' }.isEmpty()) {
                resultFlow.emit(Resource.error("TITLE_EVENT"))
                return@launch
            }
            // Date strings are always required; a time string is required only when the matching
            // all-day flag is false.
            if (qrEvent.startDateString.trim { it <= ' ' }.isEmpty()) {
                resultFlow.emit(Resource.error("BEGIN_DATE_EVENT"))
                return@launch
            }
            // Example: startTimeString "" with startAllDay true passes this check.
            if (qrEvent.startTimeString.trim { it <= ' ' }.isEmpty() && !qrEvent.startAllDay) {
                resultFlow.emit(Resource.error("BEGIN_TIME_EVENT"))
                return@launch
            }
            if (qrEvent.endDateString.trim { it <= ' ' }.isEmpty()) {
                resultFlow.emit(Resource.error("END_DATE_EVENT"))
                return@launch
            }
            if (qrEvent.endTimeString.trim { it <= ' ' }.isEmpty() && !qrEvent.endAllDay) {
                resultFlow.emit(Resource.error("END_TIME_EVENT"))
                return@launch
            }

            // An end before the start is tolerated only when hasAllDay() holds and isSameDay says
            // both fall on one day; that branch just logs and continues.
            if (qrEvent.end < qrEvent.start) {
                if (qrEvent.hasAllDay() && QrActionHelper.isSameDay(qrEvent.start, qrEvent.end)) {
                    Timber.d("Don't some thing here")
                } else {
                    resultFlow.emit(Resource.error("VALIDATE_TIME_EVENT"))
                    return@launch
                }
            }
            // An equal start and end is rejected for timed events but allowed when hasAllDay() is
            // true.
            if (qrEvent.end == qrEvent.start && !qrEvent.hasAllDay()) {
                resultFlow.emit(Resource.error("VALIDATE_SAME_TIME_EVENT"))
                return@launch
            }

            val eventStr = QrContentFormatter.encodeEvent(qrEvent)
            // The bitmap only proves the text encodes; any exception or null result yields
            // DATA_LONG.
            val bitmap: Bitmap? = try {
                QrCodeBuilder.create()
                    .setContent(eventStr)
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (bitmap == null) {
                resultFlow.emit(Resource.error("DATA_LONG"))
                return@launch
            }
            saveQrCode(
                eventStr,
                BarcodeFormat.QR_CODE,
                qrEvent.title
            )
        }
    }
}
