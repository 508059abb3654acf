/*
 * Shows a scan result in one of two ways: raw text without "http" goes to the base text rendering,
 * and any other raw text becomes a tappable HTML link with a bold-prefixed note. A confirmed
 * single tap on the link opens the raw text, with spaces percent-encoded, through QrActionHelper,
 * while double taps are only logged. The title and icon come from fixed resources, and the second
 * extra field holds the creation time in bold.
 */
package app.qr.base

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.text.HtmlCompat
import androidx.core.view.GestureDetectorCompat
import app.qrcode2.TouchDelegateListener
import app.qrcode2.replaceNewlinesWithBr
import app.qrcode2.setBoldPrefix
import app.util.QrActionHelper
import com.obralix.qrcode.R
import timber.log.Timber

abstract class QrTextFragment: BaseScanResultFragment() {

    override fun getTitleText(): String =
            getString(R.string.lbl_facebook)

    override fun getDefaultIconRes(): Int =
            R.drawable.ic_facebook_func

    override fun fillContentLong() {
        if (shouldShowContent()) {
            val input = qrCodeEntity.rawDataText
            if (!input.contains("http")) {
                //Text-based
                super.fillContentLong()
                return
            }
            //URL-based
            val newContent = getContentText().replaceNewlinesWithBr()
            // The href and the visible text are the same content, with its newlines already turned
            // into <br>.
            val contentLongStr = """<a href='$newContent'>$newContent</a>"""
            val content = HtmlCompat.fromHtml(contentLongStr, HtmlCompat.FROM_HTML_MODE_LEGACY)

            var noteStr = ""
            val note = qrCodeEntity.note
            // An empty note leaves the label empty; note "abc" gives the note label, a colon and
            // "abc".
            if (note.isNotEmpty()) {
                noteStr = "${getString(R.string.lbl_note)}: $note"
            }

            binding?.tvContentNote?.setBoldPrefix(noteStr)
            binding?.let { b ->
                b.tvContentLong.text = content
                b.tvContentLong.run {
                    val detector = GestureDetectorCompat(
                        context, GestureDetector.SimpleOnGestureListener()
                    )
                    detector.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                        override fun onSingleTapConfirmed(p0: MotionEvent): Boolean {
                            // This opens rawDataText rather than the displayed content, with each
                            // space replaced by %20, so "a b" becomes "a%20b".
                            var mQRCodeUrl = qrCodeEntity.rawDataText
                            mQRCodeUrl = mQRCodeUrl.replace(" ", "%20")
                            this@QrTextFragment.context?.let { QrActionHelper.openContent(it, mQRCodeUrl) }
                            return false
                        }
                        override fun onDoubleTap(p0: MotionEvent): Boolean {
                            Timber.d("onTouchListener", "double tap")
                            return false
                        }
                        override fun onDoubleTapEvent(p0: MotionEvent): Boolean = false
                    })
                    setOnTouchListener(TouchDelegateListener(detector))
                }
            }
        }
    }

    override fun getExtraFieldTwo(): String {
        val info = StringBuilder()
        val time = formatCreatedDate()
        // No time line is added when formatCreatedDate returns an empty string, so the result is
        // then empty.
        if (time.isNotEmpty()) {
            info.append("${getString(R.string.lbl_time)}: <b>$time</b>")
        }
        return info.toString()
    }
}
