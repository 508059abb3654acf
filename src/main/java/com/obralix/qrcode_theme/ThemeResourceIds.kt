/*
 * Each styleForThemeN reads ThemeResources.themeStyleN, so this object adds only new names and has
 * to change along with ThemeResources.
 */
package com.obralix.qrcode_theme

import app.theme.ThemeResources

/**
 * The same 24 theme styles as app.theme.ThemeResources.
 */
object ThemeResourceIds {
    /**
     * Numbers pair by suffix: styleForTheme5 reads themeStyle5, which holds AppTheme5. Values are
     * read when this object is first used, and a theme added to ThemeResources needs its own line
     * here too.
     */
    val styleForTheme0 = ThemeResources.themeStyle0
    val styleForTheme1 = ThemeResources.themeStyle1
    val styleForTheme2 = ThemeResources.themeStyle2
    val styleForTheme3 = ThemeResources.themeStyle3
    val styleForTheme4 = ThemeResources.themeStyle4
    val styleForTheme5 = ThemeResources.themeStyle5
    val styleForTheme6 = ThemeResources.themeStyle6
    val styleForTheme7 = ThemeResources.themeStyle7
    val styleForTheme8 = ThemeResources.themeStyle8
    val styleForTheme9 = ThemeResources.themeStyle9
    val styleForTheme10 = ThemeResources.themeStyle10
    val styleForTheme11 = ThemeResources.themeStyle11
    val styleForTheme12 = ThemeResources.themeStyle12
    val styleForTheme13 = ThemeResources.themeStyle13
    val styleForTheme14 = ThemeResources.themeStyle14
    val styleForTheme15 = ThemeResources.themeStyle15
    val styleForTheme16 = ThemeResources.themeStyle16
    val styleForTheme17 = ThemeResources.themeStyle17
    val styleForTheme18 = ThemeResources.themeStyle18
    val styleForTheme19 = ThemeResources.themeStyle19
    val styleForTheme20 = ThemeResources.themeStyle20
    val styleForTheme21 = ThemeResources.themeStyle21
    val styleForTheme22 = ThemeResources.themeStyle22
    val styleForTheme23 = ThemeResources.themeStyle23
}
