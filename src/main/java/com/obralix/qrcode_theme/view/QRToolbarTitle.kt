/*
 * Sets the title text color from a theme: applyTheme reads the toolbarTitleColor attribute from
 * the style named by theme_resource_id, falling back to white, the same way QRToolbar sets its
 * background.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.obralix.qrcode_theme.ThemeAattrs
import com.obralix.qrcode_theme.ThemeAware
import com.obralix.qrcode_theme.ThemeDetail

/**
 * Toolbar title that takes its text color from the applied theme.
 */
class QRToolbarTitle(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs), ThemeAware {

    override fun applyTheme(themeDetail: ThemeDetail) {
        // Only one attribute is requested, so getColor reads it at index 0.
        val typedArray: TypedArray =
            this.context.obtainStyledAttributes(
                themeDetail.theme_resource_id,
                intArrayOf(ThemeAattrs.toolbarTitleColor)
            )

        // custom theme color by 'theme_resource_id'
        this.setTextColor(typedArray.getColor(0, Color.WHITE))
        typedArray.recycle()
    }
}
