/*
 * Keeps the bottom bar corner radius dimension under an app.theme name.
 */
package app.theme

import com.obralix.qrcode.R

object ThemeDimens {
    val bottomBarCornerRadius = R.dimen.bottom_bar_corner_radius
}
