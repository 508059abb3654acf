/*
 * Checks vCard form input on Dispatchers.Default and either emits one error code or encodes the
 * card and passes it to the inherited generateQr. Checks run in a fixed order, so only the first
 * failing field is reported, and a content string that QrCodeBuilder cannot build yields
 * DATA_LONG.
 */
package createqr.viewmodels

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.elvirio.Resource
import app.qr.QrContentFormatter
import app.qrcode2.QrCodeBuilder
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode2023.data.models.qr.QRVCard
import com.utility.UtilsLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateVCardViewModel(myApp: Application) :
    BaseQrViewModel(myApp) {

    fun validateInputVCard(qrvCard: QRVCard) {
        viewModelScope.launch(Dispatchers.Default) {
            // The trim lambda strips every leading and trailing char up to and including space, so
            // control chars count as blank: a first name of "\t " trims to empty and emits
            // FULL_NAME.
            if (qrvCard.firstName.trim { it <= ' ' }.isEmpty()) {
                events.emit(Resource.error("FULL_NAME"))
            } else if (qrvCard.phone.trim()
                    .isNotEmpty() && !QrActionHelper.isPhoneNumber(qrvCard.phone)
            ) {
                // Phone and email are optional, and each is validated only when it is non-blank
                // after trim.
                events.emit(Resource.error("PHONE"))
            } else if (qrvCard.email.trim().isNotEmpty() && !UtilsLib.validateEmail(qrvCard.email)
            ) {
                events.emit(Resource.error("EMAIL"))
            } else {
                // Reached only when the first name is non-blank and any phone or email that was
                // given passed its check.
                val bodyCard = QrContentFormatter.encodeVCard(qrvCard, true)

                val bmp =
                    try {
                        QrCodeBuilder.create().setContent(bodyCard).build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                if (bmp == null) {
                    events.emit(Resource.error("DATA_LONG"))
                    return@launch
                }

                // The label joins first and last name with a space, so an empty last name leaves a
                // trailing space, as in "Ana ".
                generateQr(
                    bodyCard,
                    BarcodeFormat.QR_CODE,
                    qrvCard.firstName + " " + qrvCard.lastName
                )
            }
        }
    }
}
