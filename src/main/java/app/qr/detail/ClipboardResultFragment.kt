/*
 * Shows a clipboard entry using encodeData from the base fragment rather than a typed detail
 * object. createQrBitmap defers entirely to the base implementation.
 */
package app.qr.detail

import android.graphics.Bitmap
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R

class ClipboardResultFragment : BaseCreateQRResultFragment() {
    override fun createQrBitmap(): Bitmap? {
        return super.createQrBitmap()
    }

    override fun getContentText(): CharSequence {
            val encode = encodeData
            // Without encode data the whole text is empty, and the time line is skipped as well.
            encode ?: return ""
            val sb = StringBuilder()
            sb.append(getString(R.string.lbl_content) + ": <b>" + encode.content + "</b>")
            val created = getCreatedDateText()
            if (created.isNotEmpty()) {
                sb.append("<br/>")
                sb.append(getString(R.string.lbl_time) + ": <b>" + created + "</b>")
            }
            return sb.toString()
        }

    override fun getPriority(): Int = R.drawable.ic_clipboard
    override fun getLabel(): String = getString(R.string.lbl_clipboard)
}
