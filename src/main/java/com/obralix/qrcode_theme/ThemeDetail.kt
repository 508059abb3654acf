/*
 * Holds one theme's id, type, name, color and a mutable resource id, with checks that compare the
 * type to three fixed strings.
 */
package com.obralix.qrcode_theme

data class ThemeDetail(
    val theme_id: String,
    val theme_type: String,
    val theme_name: String,
    val theme_color: String,
    var theme_resource_id: Int = 0
) {
    fun isLightTheme(): Boolean {
        return "light" == theme_type
    }

    fun isDarkTheme(): Boolean {
        return "dark" == theme_type
    }

    fun isSemiDarkTheme(): Boolean {
        return "semi_dark" == theme_type
    }
}
