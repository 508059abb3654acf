/*
 * Forwards every touch on the view to a gesture detector and reports each one as handled.
 */
package app.qrcode2

import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

class TouchDelegateListener(delegate: GestureDetectorCompat) : View.OnTouchListener {

    private val delegate: GestureDetectorCompat = delegate

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        delegate.onTouchEvent(event)
        // Returning true consumes the event, so the view's own touch handling never receives it.
        return true
    }
}
