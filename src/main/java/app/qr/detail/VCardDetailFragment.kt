/*
 * Renders a saved contact-card QR result and adds an edit action. onResultRefreshed stores the
 * detail as QRVCard for getContentText, which lists the non-empty contact fields and the creation
 * time as bold values separated by <br/>. setupClickListeners shows the edit button, and
 * onEditClick logs a tracking event and then replaces the screen with an editor built from the
 * entity's subtype and id.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import app.qrcode.QrModelFactory
import app.qrcode2.show
import app.util.FragmentNavigator
import app.util.UiUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRVCard
import com.obralix.qrcode_theme.tracking.Tracker

class VCardDetailFragment : BaseCreateQRResultFragment() {
    private lateinit var qrvCard: QRVCard

    override fun getContentText(): CharSequence {
        val textBuilder = StringBuilder()
        // Shown when either name part is present. The parts are joined by a space, so a last name
        // of Doe on its own renders with a leading space inside the bold tag.
        if (qrvCard.firstName.isNotEmpty() || qrvCard.lastName.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_name)}: <b>${qrvCard.firstName} ${qrvCard.lastName}</b>")
            textBuilder.append("<br/>")
        }
        if (qrvCard.phoneDisplay.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_phone)}: <b>${qrvCard.phoneDisplay}</b>")
            textBuilder.append("<br/>")
        }
        if (qrvCard.emailDisplay.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_email)}: <b>${qrvCard.emailDisplay}</b>")
            textBuilder.append("<br/>")
        }
        if (qrvCard.address.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_address)}: <b>${qrvCard.address}</b>")
            textBuilder.append("<br/>")
        }
        if (qrvCard.birthday.isNotEmpty()) {
            // Both the raw birthday string and its millisecond value go to UiUtils.formatDate, and
            // requireContext throws if the fragment is detached.
            val birthday = UiUtils.formatDate(requireContext(), qrvCard.birthday, qrvCard.birthdayInMiliseconds)
            textBuilder.append("${getString(R.string.lbl_birthday)}: <b>${birthday}</b>")
            textBuilder.append("<br/>")
        }
        if (qrvCard.org.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_org)}: <b>${qrvCard.org}</b>")
            textBuilder.append("<br/>")
        }
        if (qrvCard.websiteDisplay.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_website)}: <b>${qrvCard.websiteDisplay}</b>")
            textBuilder.append("<br/>")
        }
        if (qrvCard.noteDisplay.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_note)}: <b>${qrvCard.noteDisplay}</b>")
            textBuilder.append("<br/>")
        }
        val createdDate = getCreatedDateText()
        if (createdDate.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_time)}: <b>${createdDate}</b>")
        }
        return textBuilder.toString()
    }

    private fun openEditScreen(subType: String, id: Long) {
        val createQrModel = QrModelFactory.createQrModelVariant(subType, id)

        // The editor replaces the content of fr_full_fragment in the activity's fragment manager
        // and is added to the back stack, tagged with the subtype. requireActivity throws when the
        // fragment is detached.
        FragmentNavigator.replaceFragment(newFragment = createQrModel,
                addToBackStack = true,
                tag = subType,
                fragmentManager = requireActivity().supportFragmentManager,
                containerId = R.id.fr_full_fragment)
    }

    override fun onEditClick() {
        Tracker.log("create_result_screen", "edit_my_card")
        // The tracking call comes first, so the event is logged even if opening the editor then
        // fails.
        openEditScreen(qrCodeEntity.subType, qrCodeEntity.id)
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        // Throws on a null or non-QRVCard detail.
        qrvCard = qrCodeEntity.qrDetail!! as QRVCard
    }

    override fun setupClickListeners() {
        super.setupClickListeners()

        // Runs after the base setup; the safe-call chain skips the edit button when the binding or
        // its views are null.
        binding?.bottomView?.editButton?.show()
    }

    override fun getPriority(): Int = R.drawable.ic_vcard

    override fun getLabel(): String = getString(R.string.lbl_my_card)

}
