/*
 * ConstraintLayout that sets its background to the theme style's backgroundColor (not
 * surfaceColor) whenever onThemeSelected runs. A style without that attribute yields white.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeAttrs
import app.theme.ThemeSelectListener

class QRConstrainView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), ThemeSelectListener {

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        val attrs = context.obtainStyledAttributes(
            themeDetail.theme_resource_id,
            intArrayOf(ThemeAttrs.backgroundColor)
        )
        setBackgroundColor(attrs.getColor(0, Color.WHITE))
        // The TypedArray goes back to a shared pool on recycle, so every read must happen before
        // this call.
        attrs.recycle()
    }
}
