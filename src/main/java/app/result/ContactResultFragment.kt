/*
 * Presents a scanned contact inside the shared scan-result screen from BaseScanResultFragment,
 * which calls back into createContentView, setupViews, onFragmentReady and the getter overrides.
 * onFragmentReady takes the contact from qrCodeEntity. The text getters that show contact fields
 * and the three button actions read it afterwards, so that hook has to run before them. Display
 * strings wrap each value in <b> tags, separate lines with <br/>, and leave out empty fields. The
 * actions pass the raw phone and email fields to helper classes for dialing, saving the contact
 * and composing mail.
 */
package app.result

import android.view.View
import app.binding.ExtraContactResultBinding
import app.qr.base.BaseScanResultFragment
import app.util.QrActionHelper
import app.util.UiUtils
import app.util.runAndUnbind
import app.util.showToast
import app.util2.AppLinksHelper
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRContact

class ContactResultFragment : BaseScanResultFragment() {

    /**
     * Assigned in createContentView; setupViews reads its three child action views from it.
     */
    private lateinit var layoutExtraContactResult: ExtraContactResultBinding
    /**
     * Assigned in onFragmentReady; since it is lateinit, any read before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var qrContact: QRContact

    override fun createContentView(): View {
        layoutExtraContactResult = ExtraContactResultBinding.inflate(layoutInflater)
        return layoutExtraContactResult.root
    }

    override fun setupViews() {
        super.setupViews()
        // Dials the raw phone field, not the phoneDisplay form that getContentText shows.
        layoutExtraContactResult.viewChildCall.root.runAndUnbind {
            QrActionHelper.dialPhone(requireContext(), qrContact.phone)
        }
        layoutExtraContactResult.viewChildAddToContact.root.runAndUnbind {
            saveContact(qrContact)
        }
        // Uses the raw email field; sendEmail shows a toast instead of opening mail when that
        // field is empty.
        layoutExtraContactResult.viewChilSendEmail.root.runAndUnbind {
            sendEmail()
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // The !! throws if the entity has no detail, and the cast throws ClassCastException if the
        // detail is not a QRContact, so this screen only works for contact entities.
        qrContact = qrCodeEntity.qrDetail!! as QRContact
    }

    override fun getContentText(): String {
        // Starts with the name line, which has no leading break. Each later field is appended only
        // when non-empty and is preceded by <br/>, so absent fields leave no blank rows. For
        // example, a name plus only a company gives "<name label>: <b>Ann Lee</b><br/><company
        // label>: <b>Shop</b>".
        val builder = StringBuilder()
        builder.append(buildNameLine())

        if (qrContact.birthday.isNotEmpty()) {
            builder.append("<br/>")
            // Both the birthday string and its millisecond value go to UiUtils.formatDate, and its
            // result is what appears in bold.
            val birthday = UiUtils.formatDate(
                requireContext(), qrContact.birthday, qrContact.birthdayInMiliseconds
            )
            builder.append(getString(R.string.lbl_birthday) +
                ": <b>${birthday}</b>")
        }
        val phoneDisplay = qrContact.phoneDisplay
        if (phoneDisplay.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_phone) + ": <b>${phoneDisplay}" +
                    "</b>"
            )
        }
        val emailDisplay = qrContact.emailDisplay
        if (emailDisplay.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_email) + ": <b>${emailDisplay}" +
                    "</b>"
            )
        }
        val address = qrContact.address
        if (address.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_address) + ": <b>${address}" +
                    "</b>"
            )
        }
        if (qrContact.company.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_company) + ": <b>${qrContact.company}</b>"
            )
        }
        if (qrContact.jobTitleDisplay.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_job_title) + ": <b>${qrContact.jobTitleDisplay}</b>"
            )
        }
        if (qrContact.websiteDisplay.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_website) + ": <b>${qrContact.websiteDisplay}</b>"
            )
        }
        if (qrContact.zipCode.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_zip_code) + ": <b>${qrContact.zipCode}</b>"
            )
        }
        if (qrContact.region.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_region) + ": <b>${qrContact.region}</b>"
            )
        }
        if (qrContact.noteDisplay.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_note) + ": <b>${qrContact.noteDisplay}</b>"
            )
        }
        return builder.toString()
    }

    private fun buildNameLine(): String {
        var nameLine = ""
        // Returns an empty string when both names are empty. Otherwise the two names are joined by
        // one space inside the bold tag; for example, first "Ann" and last "Lee" give "<name
        // label>: <b>Ann Lee</b>".
        if (qrContact.firstName.isNotEmpty() || qrContact.lastName.isNotEmpty()) {
            nameLine = "${getString(R.string.lbl_name)}: <b>${qrContact.firstName}" +
                " ${qrContact.lastName}</b>"
        }
        return nameLine
    }

    override fun getExtraFieldOne(): String {
        // The formatted name line is shown here
        return buildNameLine()
    }

    override fun getExtraFieldTwo(): String {
        val builder = StringBuilder()
        // formatCreatedDate comes from the base class; an empty result leaves this field empty
        // rather than showing a bare time label.
        formatCreatedDate().let { createdDate ->
            if (createdDate.isNotEmpty()) {
                builder.append(getString(R.string.lbl_time) +
                    ": <b>$createdDate</b>")
            }
        }
        return builder.toString()
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_contact)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_contact_func
    }

    private fun sendEmail() {
        val email = qrContact.email
        // With no email, a toast says there is nothing to send and no mail screen is opened.
        if (email.isEmpty()) {
            showToast(
                requireContext(), getString(R.string.txt_not_email_to_send)
            )
            return
        }
        val recipients = arrayOf(email)
        // Sends a single recipient with empty subject and body strings.
        AppLinksHelper.sendEmail(recipients, "", "", requireActivity())
    }

    private fun saveContact(qrContact: QRContact) {
        // Uses the argument rather than the field, though setupViews passes the stored field.
        QrActionHelper.addContact(requireContext(), qrContact)
    }
}
