/*
 * Shows a scanned telephone QR code. onFragmentReady reads the entity's detail as QRTelephone, and
 * setupViews wires buttons that dial the number, add it as a contact or open the more action. The
 * content text and the first extra field are the same labeled number line, and the second extra
 * field holds the creation time.
 */
package app.result

import android.view.View
import app.binding.PhoneResultBinding
import app.qr.base.BaseScanResultFragment
import app.util.QrActionHelper
import app.util.runAndUnbind
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRContact
import com.obralix.qrcode2023.data.models.qr.QRTelephone

class PhoneResultFragment : BaseScanResultFragment() {

    private lateinit var phoneBinding: PhoneResultBinding
    private lateinit var qrTelephone: QRTelephone

    override fun createContentView(): View {
        phoneBinding = PhoneResultBinding.inflate(layoutInflater)
        return phoneBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        phoneBinding.callView.root.runAndUnbind {
            QrActionHelper.dialPhone(requireContext(), qrTelephone.number)
        }

        phoneBinding.addContactView.root.runAndUnbind {
            QrActionHelper.addContact(requireContext(), buildContact())
        }

        phoneBinding.moreView.root.runAndUnbind {
            onImageClicked(phoneBinding.moreView.root)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Must run before any handler or getter reads qrTelephone; a null detail, or a detail of
        // another QR type, makes this line throw.
        qrTelephone = qrCodeEntity.qrDetail!! as QRTelephone
    }

    /**
     * Builds a fresh contact on each tap that carries only the phone number; every other QRContact
     * field keeps whatever its no-argument constructor sets.
     */
    private fun buildContact(): QRContact {
        return qrTelephone.run {
            QRContact().also { qrContact ->
                qrContact.phone = number
            }
        }
    }

    /**
     * Empty when the number is empty, so both getters that use it then return an empty string.
     */
    private fun buildPhoneText(): String = buildString {
        if (qrTelephone.number.isNotEmpty()) {
            append(getString(R.string.lbl_number))
                .append(": <b>")
                .append(qrTelephone.number)
                .append("</b>")
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_phone)
    }

    override fun getContentText(): String {
        return buildPhoneText()
    }

    override fun getExtraFieldOne(): String = buildString {
        append(buildPhoneText())
    }

    /**
     * Adds no time line when formatCreatedDate returns empty text, leaving this field empty.
     */
    override fun getExtraFieldTwo(): String = buildString {
        val datetime = formatCreatedDate()
        if (datetime.isNotEmpty()) {
            append(getString(R.string.lbl_time)).append(": <b>").append(datetime).append("</b>")
        }
    }

    override fun getDefaultIconRes(): Int = R.drawable.ic_phone_func
}
