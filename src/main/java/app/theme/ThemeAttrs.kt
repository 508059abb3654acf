package app.theme

import com.obralix.qrcode.R

/**
 * Theme attributes read by the QR* views from a theme style.
 */
object ThemeAttrs {
    val surfaceColor = R.attr.qrSurfaceColor
    val backgroundColor = R.attr.qrBackgroundColor
    val accentColor = R.attr.qrAccentColor
    val textColor = R.attr.qrTextColor
}
