package app.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Animates [v]'s height from [fromHeight] to [toHeight]; with [collapse] it shrinks to 0. A
 * negative start (a WRAP/MATCH layout value) starts from the view's current height.
 */
class HeightAnimation(
    private val v: View,
    fromHeight: Int,
    private val toHeight: Int,
    private val collapse: Boolean
) : Animation() {
    private val startHeight = if (fromHeight < 0) v.height else fromHeight

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val end = if (collapse) 0 else toHeight
        v.layoutParams.height = (startHeight + (end - startHeight) * interpolatedTime).toInt()
        v.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
