/*
 * Describes a tool entry by string and drawable resource ids, plus a selection flag.
 */
package app.elvirio

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ToolModel(
    @StringRes val title: Int = 0,
    @DrawableRes val res: Int = 0,
    var isSelected: Boolean = false,
    val type: String = "color_foreground"
) {
    companion object
}
