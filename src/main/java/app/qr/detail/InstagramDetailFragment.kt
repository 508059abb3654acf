/*
 * Renders a saved Instagram QR result as tagged text. After the base refresh, onResultRefreshed
 * stores the detail as QRInstagram, and getContentText reads it from there, so the refresh must
 * come first.
 */
package app.qr.detail

import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRInstagram

class InstagramDetailFragment : BaseCreateQRResultFragment() {
    private lateinit var qrInstagram: QRInstagram

    override fun getContentText(): CharSequence {
        val textBuilder = StringBuilder()
        // The user name and link lines are added only when non-empty, and each is closed by <br/>.
        // The time line is added last and has no break after it.
        if (qrInstagram.userName.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_user_name)}: <b>${qrInstagram.userName}</b>")
            textBuilder.append("<br/>")
        }
        if (qrInstagram.url.isNotEmpty()) {
            textBuilder.append("${getString(R.string.lbl_link)}: <b>${qrInstagram.url}</b>")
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
        // A null detail, or a detail of another type, throws here.
        qrInstagram = qrCodeEntity.qrDetail!! as QRInstagram
    }

    override fun getPriority(): Int = R.drawable.ic_logo_instagram

    override fun getLabel(): String = getString(R.string.lbl_instagram)

}
