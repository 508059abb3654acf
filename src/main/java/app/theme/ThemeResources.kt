/*
 * Names each of the app's theme styles as a plain property, so other packages can pick a style by
 * its theme number; ThemeResourceIds in com.obralix.qrcode_theme re-exports the same values.
 */
package app.theme

import com.obralix.qrcode.R

/**
 * Style resources of the 24 themes, in the order of assets/theme_metadata.json.
 */
object ThemeResources {
    /**
     * Each themeStyleN holds AppThemeN, and ThemeResourceIds.styleForThemeN reads themeStyleN, so
     * renumbering here means renumbering there.
     */
    val themeStyle0 = R.style.AppTheme0
    val themeStyle1 = R.style.AppTheme1
    val themeStyle2 = R.style.AppTheme2
    val themeStyle3 = R.style.AppTheme3
    val themeStyle4 = R.style.AppTheme4
    val themeStyle5 = R.style.AppTheme5
    val themeStyle6 = R.style.AppTheme6
    val themeStyle7 = R.style.AppTheme7
    val themeStyle8 = R.style.AppTheme8
    val themeStyle9 = R.style.AppTheme9
    val themeStyle10 = R.style.AppTheme10
    val themeStyle11 = R.style.AppTheme11
    val themeStyle12 = R.style.AppTheme12
    val themeStyle13 = R.style.AppTheme13
    val themeStyle14 = R.style.AppTheme14
    val themeStyle15 = R.style.AppTheme15
    val themeStyle16 = R.style.AppTheme16
    val themeStyle17 = R.style.AppTheme17
    val themeStyle18 = R.style.AppTheme18
    val themeStyle19 = R.style.AppTheme19
    val themeStyle20 = R.style.AppTheme20
    val themeStyle21 = R.style.AppTheme21
    val themeStyle22 = R.style.AppTheme22
    val themeStyle23 = R.style.AppTheme23
}
