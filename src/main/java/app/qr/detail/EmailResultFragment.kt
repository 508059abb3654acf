/*
 * Builds the detail text for an email entry from the QREmail that onResultRefreshed casts from the
 * entity's detail.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QREmail

class EmailResultFragment : BaseCreateQRResultFragment() {
    private lateinit var qrEmail: QREmail
    override fun getContentText(): CharSequence {
            val sb = StringBuilder()
            // Recipients come first with no break before them; each later line begins with a
            // break, so if tos is empty the text starts with a break before the subject.
            if (qrEmail.tos.isNotEmpty()) {
                sb.append(getString(R.string.lbl_to) + ": <b>" + qrEmail.tos + "</b>")
            }
            if (qrEmail.subject.isNotEmpty()) {
                sb.append("<br/>")
                sb.append(
                    getString(R.string.lbl_subject) + ": <b>" +
                        qrEmail.subject + "</b>"
                )
            }
            if (qrEmail.body.isNotEmpty()) {
                sb.append("<br/>")
                sb.append(getString(R.string.lbl_content) + ": <b>" + qrEmail.body + "</b>")
            }
            val created = getCreatedDateText()
            if (created.isNotEmpty()) {
                sb.append("<br/>")
                sb.append(getString(R.string.lbl_time) + ": <b>" + created + "</b>")
            }
            return sb.toString()
        }

    /**
     * The cast throws if the entity holds another detail type; getContentText relies on this
     * having run.
     */
    override fun onResultRefreshed() {
        super.onResultRefreshed()
        qrEmail = qrCodeEntity.qrDetail as QREmail
    }

    override fun getPriority(): Int = R.drawable.ic_email
    override fun getLabel(): String = getString(R.string.lbl_email)
}
