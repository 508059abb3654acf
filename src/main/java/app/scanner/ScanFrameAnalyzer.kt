/*
 * Forwards each analysed camera frame to the listener, if one is set.
 */
package app.scanner

import androidx.camera.core.ImageProxy

class ScanFrameAnalyzer : ScannerBaseAnalyzer() {

    var listener: FrameListener? = null

    override fun analyze(imageProxy: ImageProxy) {
        listener?.onFrameReady(imageProxy)
    }
}
