package app.qr.detail

import android.graphics.Bitmap
import app.qr.base.BaseCreateQRResultFragment
import com.obralix.qrcode.R

class ClipboardResultFragment : BaseCreateQRResultFragment() {
    /**
     * Delegates unchanged to the base bitmap.
     */
    override fun createQrBitmap(): Bitmap? {
        return super.createQrBitmap()
    }

    override val contentText: CharSequence
        get() {
            val encode = encodeData
            // Without encode data the text is empty rather than partial.
            encode ?: return ""
            val sb = StringBuilder()
            sb.append(getString(R.string.lbl_content) + ": <b>" + encode.content + "</b>")
            val created = createdDateText
            if (created.isNotEmpty()) {
                // The content line always comes first, so the break precedes the time line.
                sb.append("<br/>")
                sb.append(getString(R.string.lbl_time) + ": <b>" + created + "</b>")
            }
            return sb.toString()
        }

    override val priority: Int
        get() = R.drawable.ic_clipboard
    override val label: String
        get() = getString(R.string.lbl_clipboard)
}
