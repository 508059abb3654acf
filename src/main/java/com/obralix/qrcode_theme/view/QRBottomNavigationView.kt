/*
 * Bottom navigation bar that starts with its third menu item checked. When onThemeSelected is
 * called, it recolors item text and icons with the theme's accentColor for the checked item and a
 * fixed color for all other items.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeAttrs
import app.theme.ThemeSelectListener

class QRBottomNavigationView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs), ThemeSelectListener {

    init{
        // This runs after the superclass constructor has inflated the menu from XML. The menu must
        // therefore hold at least three items, or getItem(2) throws.
        selectDefaultItem()
    }

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        val attrs = context.obtainStyledAttributes(
            themeDetail.theme_resource_id,
            intArrayOf(ThemeAttrs.accentColor)
        )
        val colorAccent = attrs.getColor(0, Color.WHITE)
        val colorPrimaryTextVariant = Color.parseColor("#D0D0D0")

        // A ColorStateList picks the first row that matches, and the empty state set matches
        // everything. The checked row must come first, or every item would get the fallback color.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val colors = intArrayOf(colorAccent, colorPrimaryTextVariant)

        val csl = ColorStateList(states, colors)

        itemTextColor = csl
        itemIconTintList = csl
        attrs.recycle()
    }

    private fun selectDefaultItem() {
        menu.getItem(2).isChecked = true
    }
}
