/*
 * Presents a scanned email QR code in the shared scan-result screen from BaseScanResultFragment,
 * showing the recipient, subject and body. It also offers compose, more and add-to-contact
 * actions. onFragmentReady stores the decoded QREmail, and the text getters and actions read it
 * afterwards, so that hook must run first. Display strings mark values with <b>, separate lines
 * with <br/> and leave out empty fields. The recipient string tos is handed unchanged to the mail
 * composer and to the contacts insert-or-edit screen.
 */
package app.result

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.ExtraEmailResultBinding
import app.qr.base.BaseScanResultFragment
import app.util.QrActionHelper
import app.util.runAndUnbind
import app.util2.AppLinksHelper
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRContact
import com.obralix.qrcode2023.data.models.qr.QREmail
import com.obralix.qrcode_theme.tracking.Tracker
import timber.log.Timber

class EmailResultFragment : BaseScanResultFragment() {

    // Writes the scanned address into the contact returned by the picker
    private val pickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val data: Intent? = activityResult.data
                Timber.d("DATA INTENT: $data")
                if (data != null) {
                    val dataUri = data.data
                    val qrContact = buildContact()

                    if (dataUri != null) {
                        QrActionHelper.editContactEmail(
                            requireContext(), qrContact.email, dataUri
                        )
                    }
                }
            }
        }
    /**
     * Assigned in createContentView; setupViews reads its three action views from it.
     */
    private lateinit var layoutExtraEmailResultBinding: ExtraEmailResultBinding

    /**
     * Set in onFragmentReady; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var qrEmail: QREmail

    override fun createContentView(): View {
        layoutExtraEmailResultBinding = ExtraEmailResultBinding.inflate(layoutInflater)
        return layoutExtraEmailResultBinding.root
    }

    override fun setupViews() {
        super.setupViews()
        layoutExtraEmailResultBinding.sendEmailView.root.runAndUnbind {
            composeEmail()
        }
        layoutExtraEmailResultBinding.moreView.root.runAndUnbind {
            // Forwards the more view itself to the base class's onImageClicked.
            onImageClicked(layoutExtraEmailResultBinding.moreView.root)
        }
        layoutExtraEmailResultBinding.addToContactView.root.runAndUnbind {
            Tracker.log("scan_result_screen", "ac_add_to_contact")
            // ACTION_INSERT_OR_EDIT with the contact item type lets the user pick an existing
            // contact or create a new one. The Insert.EMAIL extra pre-fills it with tos.
            val intent = Intent(Intent.ACTION_INSERT_OR_EDIT)
            intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, qrEmail.tos)
            startActivity(intent)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        // Throws if the entity has no detail, or ClassCastException if the detail is not a
        // QREmail.
        qrEmail = qrCodeEntity.qrDetail!! as QREmail
    }

    override fun getContentText(): String {
        val builder = StringBuilder()
        buildEmailText().let { emailText ->
            if (emailText.isNotEmpty()) {
                builder.append(emailText)
            }
        }
        if (qrEmail.body.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_content) + ": <b>${qrEmail.body}" + "</b>"
            )
        }
        return builder.toString()
    }

    private fun buildEmailText(): String {
        val builder = StringBuilder()
        // The to line gets no leading break because it comes first; the subject line is always
        // preceded by one.
        if (qrEmail.tos.isNotEmpty()) {
            builder.append(
                getString(R.string.lbl_to) + ": <b>${qrEmail.tos}" + "</b>"
            )
        }
        if (qrEmail.subject.isNotEmpty()) {
            builder.append("<br/>")
            builder.append(
                getString(R.string.lbl_subject) + ": <b>${qrEmail.subject}</b>"
            )
        }
        return builder.toString()
    }

    /**
     * Extra fields one to three split the header into recipient, subject and created time, and
     * each is empty when its source is empty.
     */
    override fun getExtraFieldOne(): String {
        return if (qrEmail.tos.isNotEmpty()) {
            "${getString(R.string.lbl_to)}: <b>${qrEmail.tos}</b>"
        } else {
            ""
        }
    }

    override fun getExtraFieldTwo(): String {
        return if (qrEmail.subject.isNotEmpty()) {
            "${getString(R.string.lbl_subject)}: <b>${qrEmail.subject}</b>"
        } else {
            ""
        }
    }

    override fun getExtraFieldThree(): String {
        val builder = StringBuilder()
        formatCreatedDate().let { createdDate ->
            if (createdDate.isNotEmpty()) {
                builder.append(
                    getString(R.string.lbl_time) + ": <b>$createdDate</b>"
                )
            }
        }
        return builder.toString()
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_email)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_email_func
    }

    private fun composeEmail() {
        val body = qrEmail.body
        val subject = qrEmail.subject
        // Wraps tos as the only array element; subject and body are passed as stored, even when
        // empty.
        val recipients = arrayOf(qrEmail.tos)
        AppLinksHelper.sendEmail(recipients, subject, body, requireActivity())
    }

    private fun buildContact(): QRContact {
        val qrContact = QRContact()
        qrContact.email = qrEmail.tos
        return qrContact
    }
}
