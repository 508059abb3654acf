/*
 * A callback that receives each camera frame passed on by an analyzer.
 */
package app.scanner

import androidx.camera.core.ImageProxy

fun interface FrameListener {
    fun onFrameReady(image: ImageProxy)
}
