package com.obralix.qrcode_theme

import app.theme.ThemeSelectListener

/**
 * A view that re-colours itself from a theme; app.theme.ThemeManager finds it as a ThemeSelectListener.
 */
interface ThemeAware : ThemeSelectListener {
    fun applyTheme(themeDetail: ThemeDetail)

    override fun onThemeSelected(themeDetail: ThemeDetail) = applyTheme(themeDetail)
}
