/*
 * Turns a finger lift in a TextView into the text offset under it and offers the first URLSpan
 * there to the listener; every other touch, and any link the listener declines, goes to
 * LinkMovementMethod.
 */
package app.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/** Lets [listener] take a tapped link; when it returns false the link opens as usual. */
class LinkClickMovementMethod(private val listener: LinkClickListener) : LinkMovementMethod() {

    fun interface LinkClickListener {
        fun onLinkClick(link: String?): Boolean
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Moves touch coordinates into layout space by subtracting padding and adding scroll,
            // e.g. x 50 with 16 px left padding and 10 px scrolled gives 44.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            if (layout != null) {
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                if (link != null && listener.onLinkClick(link.url)) return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
