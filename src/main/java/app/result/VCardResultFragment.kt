/*
 * Shows a scanned contact card as a result screen. onFragmentReady casts the scanned entity's
 * detail to QRVCard and stores it, and the getters and click handlers then read that stored card.
 * getContentText builds an HTML-tagged summary with one bold line for each non-empty field, joined
 * by <br/>. getExtraFieldOne reuses the name line and getExtraFieldTwo shows the creation time.
 * The three buttons wired in setupViews dial the phone, add the contact, or open a mail composer.
 */
package app.result

import android.view.View
import app.qr.base.BaseScanResultFragment
import app.util.UiUtils as DateTimeHelper
import app.util.QrActionHelper
import app.util.setOnSafeClick
import app.util.showToast
import app.util2.AppLinksHelper
import app.binding.LayoutExtraVcardResultBinding
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRVCard

class VCardResultFragment : BaseScanResultFragment() {
    /**
     * Set only in onFragmentReady, so reading it before then, from a click or a getter, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var qrvCard: QRVCard
    private lateinit var layoutBinding: LayoutExtraVcardResultBinding

    private val nameText: String
        get() {
            // Returns empty only when both parts are empty. With firstName "Ann" and an empty
            // lastName, the result is "<label>: <b>Ann </b>", which keeps the joining space.
            if (qrvCard.firstName.isEmpty() && qrvCard.lastName.isEmpty()) return ""
            return StringBuilder()
                .append("${getString(R.string.lbl_name)}: ").append("<b>")
                .append("${qrvCard.firstName} ${qrvCard.lastName}</b>")
                .toString()
        }

    private fun sendEmail() {
        val emailTo = qrvCard.email
        // An empty address shows a toast instead of opening the mail composer.
        if (emailTo.isEmpty()) {
            showToast(requireContext(), getString(R.string.txt_not_email_to_send))
        } else {
            // The single address is passed as a one-element recipient array, and both other string
            // arguments are empty.
            AppLinksHelper.sendMail(arrayOf(emailTo), "", "", requireActivity())
        }
    }

    /**
     * Add contact
     *
     * @param vcard QRVCard
     */
    private fun saveVCard(vcard: QRVCard) {
        QrActionHelper.addContact(requireContext(), vcard)
    }

    override fun createContentView(): View {
        // setupViews reads layoutBinding, so this inflation must have happened before setupViews
        // runs.
        layoutBinding = LayoutExtraVcardResultBinding.inflate(layoutInflater)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()

        layoutBinding.call.root.setOnSafeClick { QrActionHelper.dialPhone(requireContext(), qrvCard.phone) }
        layoutBinding.addToContact.root.setOnSafeClick { saveVCard(qrvCard) }
        layoutBinding.sendEmail.root.setOnSafeClick { sendEmail() }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // The !! throws if the detail is null, and the cast throws if it is not a QRVCard, so this
        // fragment must only receive vCard scans.
        qrvCard = qrCodeEntity.qrDetail!! as QRVCard
    }

    override fun getContentText(): String {
            val sbTemp = StringBuilder()
            // The name line has no leading <br/>, while each later field prepends one. Fields that
            // are present are therefore separated by line breaks, and empty ones are skipped
            // entirely.
            if (qrvCard.firstName.isNotEmpty() || qrvCard.lastName.isNotEmpty()) {
                sbTemp
                    .append("${getString(R.string.lbl_name)}: ").append("<b>")
                    .append("${qrvCard.firstName} ${qrvCard.lastName}</b>")
            }

            if (qrvCard.phoneDisplay.isNotEmpty()) {
                sbTemp.append("<br/>")
                    .append("${getString(R.string.lbl_phone)}: ").append("<b>")
                    .append("${qrvCard.phoneDisplay}</b>")
            }

            if (qrvCard.emailDisplay.isNotEmpty()) {
                sbTemp.append("<br/>")
                    .append("${getString(R.string.lbl_email)}: ").append("<b>")
                    .append("${qrvCard.emailDisplay}</b>")
            }

            if (qrvCard.address.isNotEmpty()) {
                sbTemp.append("<br/>")
                    .append("${getString(R.string.lbl_address)}: ").append("<b>")
                    .append("${qrvCard.address}</b>")
            }

            if (qrvCard.birthday.isNotEmpty()) {
                sbTemp.append("<br/>")
                // The birthday is formatted from both the raw string and its millisecond value
                // rather than shown as stored.
                val birthdayStr = DateTimeHelper.formatDate(requireContext(), qrvCard.birthday, qrvCard.birthdayInMiliseconds)
                sbTemp.append(getString(R.string.lbl_birthday) + ": <b>" + birthdayStr).append("</b>")
            }

            if (qrvCard.org.isNotEmpty()) {
                sbTemp.append("<br/>")
                    .append("${getString(R.string.lbl_org)}: ").append("<b>")
                    .append("${qrvCard.org}</b>")
            }

            if (qrvCard.websiteDisplay.isNotEmpty()) {
                sbTemp.append("<br/>")
                    .append("${getString(R.string.lbl_website)}: ").append("<b>")
                    .append("${qrvCard.websiteDisplay}</b>")

            }
            if (qrvCard.noteDisplay.isNotEmpty()) {
                sbTemp.append("<br/>")
                    .append("${getString(R.string.lbl_note)}: ").append("<b>")
                    .append("${qrvCard.noteDisplay}</b>")
            }

            return sbTemp.toString()
        }

    /**
     * Gives the same text as nameText, so it is empty when the card has no name.
     */
    override fun getExtraFieldOne(): String =
            "" + nameText

    override fun getExtraFieldTwo(): String {
            val sbTemp = StringBuilder()
            //append the time
            val timeStr = formatCreatedDate()
            // No time line is added when formatCreatedDate returns an empty string, so the field
            // stays empty.
            if (timeStr.isNotEmpty())
                sbTemp.append(getString(R.string.lbl_time) + ": <b>" + timeStr).append("</b>")
            return sbTemp.toString()
        }

    override fun getTitleText(): String =
            getString(R.string.lbl_card)

    override fun getDefaultIconRes(): Int =
            R.drawable.ic_vcard_func
}
