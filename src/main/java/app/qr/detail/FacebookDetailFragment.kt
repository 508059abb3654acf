/*
 * Renders a saved Facebook QR result as text with <b> and <br/> tags. onResultRefreshed stores the
 * entity's detail as QRFacebook, and getContentText reads that lateinit field, so the refresh has
 * to run first.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRFacebook

class FacebookDetailFragment : BaseCreateQRResultFragment() {
    private lateinit var qrFacebook: QRFacebook

    override fun getContentText(): CharSequence {
        val textBuilder = StringBuilder()
        // Empty fields are skipped, and each field that is shown ends in <br/>. With an ID of abc
        // and no link or date, the text ends with a break right after abc.
        if (qrFacebook.faceBookID.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_facebook_id)}: <b>${qrFacebook.faceBookID}</b>")
            textBuilder.append("<br/>")
        }
        if (qrFacebook.url.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_link)}: <b>${qrFacebook.url}</b>")
            textBuilder.append("<br/>")
        }
        val createdDate = getCreatedDateText()
        if (createdDate.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_time)}: <b>${createdDate}</b>")
        }
        return textBuilder.toString()
    }

    override fun onResultRefreshed() {
        super.onResultRefreshed()
        // Throws if qrDetail is null or is not a QRFacebook.
        qrFacebook = qrCodeEntity.qrDetail!! as QRFacebook
    }

    override fun getPriority(): Int = R.drawable.ic_logo_fb

    override fun getLabel(): String = getString(R.string.lbl_facebook)

}
