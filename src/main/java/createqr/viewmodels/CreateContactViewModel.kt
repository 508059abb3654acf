/*
 * Validates a contact entered for a QR code and, if it passes, turns it into vCard text,
 * test-renders that text as a QR bitmap and passes it to saveQrCode from BaseQrViewModel. The
 * checks run in a fixed order, and the first failure emits a Resource.error keyed by the failing
 * field to resultFlow and stops. The work runs in a viewModelScope coroutine on Dispatchers.IO, so
 * callers learn the outcome only through resultFlow.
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
import com.obralix.qrcode2023.data.models.qr.QRContact
import com.utility.UtilsLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateContactViewModel(
    myApp: Application
) : BaseQrViewModel(myApp) {

    /**
     * Checks run in the order name, phone, email, so a contact with both a blank name and a bad
     * phone reports only FULL_NAME.
     */
    fun validateInputContact(contact: QRContact) {
        viewModelScope.launch(Dispatchers.IO) {
            // Trimming every character up to ' ' also drops tabs and control characters, so a name
            // of only whitespace counts as empty.
            if (contact.firstName.trim { it <= ' ' }.isEmpty()) {
                resultFlow.emit(Resource.error("FULL_NAME"))
                return@launch
            }
            if (!QrActionHelper.isPhoneNumber(contact.phone)) {
                resultFlow.emit(Resource.error("PHONE"))
                return@launch
            }
            // Email is optional: "  " passes because it trims to empty, while any non-blank value
            // must satisfy validateEmail.
            if (contact.email.trim().isNotEmpty() && !UtilsLib.validateEmail(contact.email)) {
                resultFlow.emit(Resource.error("EMAIL"))
                return@launch
            }

            val contentQrBuilder = contact.convertContactToVCard(contact)
            val contactQrContent = QrContentFormatter.buildVCardManually(contentQrBuilder)
            // The bitmap is built only to test that the content encodes and is then discarded; a
            // thrown exception becomes null and is reported as DATA_LONG below.
            val bitmap: Bitmap? = try {
                QrCodeBuilder.create()
                    .setContent(contactQrContent)
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (bitmap == null) {
                resultFlow.emit(Resource.error("DATA_LONG"))
                return@launch
            }
            // The display name joins first and last name with a space, so an empty last name
            // leaves a trailing space, e.g. "Ann ".
            saveQrCode(
                contactQrContent,
                BarcodeFormat.QR_CODE,
                contact.firstName + " " + contact.lastName
            )
        }
    }
}
