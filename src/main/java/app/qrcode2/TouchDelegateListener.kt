package app.qrcode2

import android.view.MotionEvent
import android.view.View
import androidx.core.view.r_2

class TouchDelegateListener(delegate: r_2) : View.OnTouchListener {

    private val delegate: r_2 = delegate

    /**
     * Every event goes to the delegate and is reported as consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        delegate.a(event)
        return true
    }
}
