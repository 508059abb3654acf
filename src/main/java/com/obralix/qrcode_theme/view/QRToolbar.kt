/*
 * Sets the toolbar background from a theme: applyTheme reads the toolbarColor attribute from the
 * style named by theme_resource_id and falls back to white when that style lacks it.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

import com.obralix.qrcode_theme.ThemeAattrs
import com.obralix.qrcode_theme.ThemeAware
import com.obralix.qrcode_theme.ThemeDetail

/**
 * Toolbar that takes its background color from the applied theme.
 */
class QRToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs), ThemeAware {

    override fun applyTheme(themeDetail: ThemeDetail) {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(themeDetail.theme_resource_id, intArrayOf(ThemeAattrs.toolbarColor))

        // Custom theme color by 'theme_resource_id'
        this.setBackgroundColor(typedArray.getColor(0, Color.WHITE))
        // Must come after getColor, since the array cannot be read once recycled.
        typedArray.recycle()
    }
}
