/*
 * Describes one menu entry by icon and title resource ids plus a type string.
 */
package app.qrcode.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class QRCodeMenu(@DrawableRes val icon: Int, @StringRes val title: Int, val type: String)
