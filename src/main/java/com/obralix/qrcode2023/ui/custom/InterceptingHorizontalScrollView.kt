package com.obralix.qrcode2023.ui.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import java.util.Locale

class InterceptingHorizontalScrollView(context: Context?, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    companion object {
        /**
         * Any other value passed to setOnLayoutScroll scrolls to the end.
         */
        const val DIRECTION_START = 1
    }

    private var layoutListener: LayoutListener? = null

    /**
     * Scrolls to the start or the end on layout, then runs the callback.
     *
     * @param direction DIRECTION_START scrolls to the start, any other value to the end
     * @param callback A simple callback
     */
    fun setOnLayoutScroll(direction: Int, callback: Runnable) {
        // Replaces any earlier listener, since only one is kept.
        layoutListener = LayoutScrollAction(direction, this, callback)
    }

    /**
     * Under an RTL default locale the start lies on the right, so the focus directions swap.
     */
    fun scrollToStart() {
        val currentLocale = Locale.getDefault()
        if (TextUtils.getLayoutDirectionFromLocale(currentLocale) == View.LAYOUT_DIRECTION_RTL) {
            fullScroll(FOCUS_RIGHT)
        } else {
            fullScroll(FOCUS_LEFT)
        }
    }

    fun scrollToEnd() {
        val currentLocale = Locale.getDefault()
        if (TextUtils.getLayoutDirectionFromLocale(currentLocale) == View.LAYOUT_DIRECTION_RTL) {
            fullScroll(FOCUS_LEFT)
        } else {
            fullScroll(FOCUS_RIGHT)
        }
    }

    /**
     * Requests go to the ancestor three levels up, so the hierarchy must have at least that many
     * parents.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Disallow the touch request for parent scroll on touch of child view
        val parent = this.parent.parent.parent
        if (parent != null) {
            when (ev.action) {
                // While the user drags, that ancestor cannot take the gesture. Release or cancel
                // hands control back.
                MotionEvent.ACTION_MOVE -> parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Runs after every layout pass, not just the first, so the scroll and callback repeat on each
     * relayout.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (layoutListener != null) {
            layoutListener?.onLayoutDone()
        }
    }

    /**
     * A simple layout listener should be handle on `onLayout()` of view
     */
    interface LayoutListener {
        /**
         * Callback for `onLayout()` has been called
         */
        fun onLayoutDone()
    }

    class LayoutScrollAction(
        private val direction: Int,
        private val view: InterceptingHorizontalScrollView,
        private val callback: Runnable
    ) : LayoutListener {
        override fun onLayoutDone() {
            if (direction == DIRECTION_START) {
                view.scrollToStart()
            } else {
                view.scrollToEnd()
            }
            callback.run()
        }
    }

}
