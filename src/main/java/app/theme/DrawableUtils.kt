/*
 * Keeps the bg_border_8 and bg_border_16 drawables under shorter app.theme names.
 */
package app.theme

import com.obralix.qrcode.R

object DrawableUtils {
    val border8 = R.drawable.bg_border_8
    val border16 = R.drawable.bg_border_16
}
