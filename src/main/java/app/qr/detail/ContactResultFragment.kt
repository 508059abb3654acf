/*
 * Builds the detail text for a contact. onResultRefreshed casts the entity's detail to QRContact.
 * getContentText then lists each non-empty field as a bold "label: value" line followed by a
 * break, and ends with the creation time. Because qrContact is lateinit, getContentText needs that
 * refresh to have run first.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import app.util.UiUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRContact

class ContactResultFragment : BaseCreateQRResultFragment() {
    private lateinit var qrContact: QRContact
    override fun getContentText(): CharSequence {
            val sb = StringBuilder()
            // Either name part alone is enough to show the line; a missing part leaves a stray
            // space, and the bold span always keeps a trailing space.
            if (qrContact.firstName.isNotEmpty() || qrContact.lastName.isNotEmpty()) {
                sb.append(
                    getString(R.string.lbl_name) + ": <b>" + qrContact.firstName + " " +
                        qrContact.lastName + " </b>"
                )
                sb.append("<br/>")
            }
            if (qrContact.birthday.isNotEmpty()) {
                // Both the raw birthday string and its millisecond value go to UiUtils.formatDate,
                // which produces the shown text.
                val date = UiUtils
                    .formatDate(
                        requireContext(),
                        qrContact.birthday,
                        qrContact.birthdayInMiliseconds
                    )
                sb.append(getString(R.string.lbl_birthday) + ": <b>" + date + "</b>")
                sb.append("<br/>")
            }
            if (qrContact.address.isNotEmpty()) {
                sb.append(getString(R.string.lbl_address) + ": <b>" + qrContact.address + "</b>")
                sb.append("<br/>")
            }
            // Display variants are used for phone, email, job title and website, while address,
            // company, zip code and region show their raw values.
            if (qrContact.phoneDisplay.isNotEmpty()) {
                sb.append(getString(R.string.lbl_phone) + ": <b>" + qrContact.phoneDisplay + "</b>")
                sb.append("<br/>")
            }
            if (qrContact.emailDisplay.isNotEmpty()) {
                sb.append(getString(R.string.lbl_email) + ": <b>" + qrContact.emailDisplay + "</b>")
                sb.append("<br/>")
            }
            if (qrContact.company.isNotEmpty()) {
                sb.append(getString(R.string.lbl_company) + ": <b>" + qrContact.company + "</b>")
                sb.append("<br/>")
            }
            if (qrContact.jobTitleDisplay.isNotEmpty()) {
                sb.append(
                    getString(R.string.lbl_job_title) + ": <b>" +
                        qrContact.jobTitleDisplay + "</b>"
                )
                sb.append("<br/>")
            }
            if (qrContact.websiteDisplay.isNotEmpty()) {
                sb.append(getString(R.string.lbl_website) + ": <b>" + qrContact.websiteDisplay + "</b>")
                sb.append("<br/>")
            }
            if (qrContact.zipCode.isNotEmpty()) {
                sb.append(getString(R.string.lbl_zip_code) + ": <b>" + qrContact.zipCode + "</b>")
                sb.append("<br/>")
            }
            if (qrContact.region.isNotEmpty()) {
                sb.append(getString(R.string.lbl_region) + ": <b>" + qrContact.region + "</b>")
                sb.append("<br/>")
            }
            // The time line has no trailing break; when it is empty, the text ends with the
            // previous field's break.
            val created = getCreatedDateText()
            if (created.isNotEmpty()) {
                sb.append(getString(R.string.lbl_time) + ": <b>" + created + "</b>")
            }
            return sb.toString()
        }

    /**
     * Must run before getContentText; a detail of another type makes the cast throw
     * ClassCastException.
     */
    override fun onResultRefreshed() {
        super.onResultRefreshed()
        qrContact = qrCodeEntity.qrDetail as QRContact
    }

    override fun getPriority(): Int = R.drawable.ic_contact
    override fun getLabel(): String = getString(R.string.lbl_contact)
}
