/*
 * Reveals the top action row, the zoom view and the bottom action row one after another, 250 ms
 * apart, with each animation started on the main thread.
 */
package com.obralix.qrcode2023.ui.main

import app.binding.ScanBinding
import app.qrcode2.animateScaleOutAndShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AnimationSequence(private val binding: ScanBinding) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            binding.llTopAction.animateScaleOutAndShow()
        }


        // delay suspends without blocking the thread, so the caller's dispatcher stays free
        // between the steps.
        delay(250)
        withContext(Dispatchers.Main) {
            binding.layoutZoomView.animateScaleOutAndShow()
        }

        delay(250)
        withContext(Dispatchers.Main) {
            binding.llBottomAction.animateScaleOutAndShow()
        }
    }
}
