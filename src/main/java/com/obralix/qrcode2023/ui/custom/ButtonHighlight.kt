/*
 * A layout that pulses its background. startHighlight swaps in the highlight drawable and runs its
 * alpha from 0 to 255 and back over one second each way, with no end. clearHighlight stops that
 * animator and puts the ripple background back.
 */
package com.obralix.qrcode2023.ui.custom

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.obralix.qrcode.R
import timber.log.Timber

class ButtonHighlight(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {
    private var animator: ObjectAnimator? = null

    fun clearHighlight() {
        Timber.d("TTTT: clearAllAnimation Highlight")
        this.clearAnimation()
        this.animator?.let {
            it.pause()
            it.cancel()
            it.removeAllListeners()
            // The ripple is restored only if an animator was ever created, so calling this before
            // startHighlight leaves the background as it is.
            background = ContextCompat.getDrawable(context, R.drawable.ripple_effect)
        }
    }

    fun startHighlight() {
        // Any running animator is cancelled first, because each call animates a fresh drawable
        // instance.
        animator?.cancel()
        background = ContextCompat.getDrawable(context, R.drawable.bg_button_highlight)
        animator = ObjectAnimator.ofInt(background, "alpha", 0, 255)
        animator?.let {
            it.duration = 1000
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.REVERSE
            it.interpolator = AccelerateDecelerateInterpolator()
            it.start()
            Timber.d("TTTT: startAnimationHighlight")
        }
    }
}
