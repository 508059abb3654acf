/*
 * Floating action button whose background tint becomes the theme style's accentColor each time
 * onThemeSelected is called.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeAttrs
import app.theme.ThemeSelectListener

class QRFloatingView(context: Context, attrs: AttributeSet?) :
    FloatingActionButton(context, attrs), ThemeSelectListener {

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        val attrs = context.obtainStyledAttributes(
            themeDetail.theme_resource_id,
            intArrayOf(ThemeAttrs.accentColor)
        )
        // valueOf builds one color for all states, so pressed and disabled states get no separate
        // shade. White is used if the style lacks accentColor.
        backgroundTintList = ColorStateList.valueOf(attrs.getColor(0, Color.WHITE))
        attrs.recycle()
    }
}
