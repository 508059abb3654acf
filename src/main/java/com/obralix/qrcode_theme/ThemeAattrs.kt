/*
 * Keeps the toolbar and toolbar title colour attributes under this package's names.
 */
package com.obralix.qrcode_theme

import com.obralix.qrcode.R

object ThemeAattrs {
    val toolbarColor = R.attr.qrToolbarColor
    val toolbarTitleColor = R.attr.qrToolbarTitleColor
}
