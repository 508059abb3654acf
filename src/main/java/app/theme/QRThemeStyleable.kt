/*
 * Re-exposes the QRBottomBar and QRTheme styleable arrays, plus QRBottomBar_tintEnabled, under
 * app.theme names.
 */
package app.theme

import com.obralix.qrcode.R

object QRThemeStyleable {
    val QRBottomBar: IntArray = R.styleable.QRBottomBar
    val QRBottomBar_tintEnabled = R.styleable.QRBottomBar_tintEnabled
    val QRTheme: IntArray = R.styleable.QRTheme
}
