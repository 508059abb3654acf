/*
 * Implemented by views that ThemeManager.findListeners collects to receive a theme.
 */
package app.theme

import com.obralix.qrcode_theme.ThemeDetail

interface ThemeSelectListener {

    fun onThemeSelected(themeDetail: ThemeDetail)
}
