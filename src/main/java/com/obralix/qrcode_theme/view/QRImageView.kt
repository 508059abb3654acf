/*
 * Image view that tints its image with the theme's theme_color string on each onThemeSelected
 * call.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeSelectListener

class QRImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs), ThemeSelectListener {

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        // SRC_IN keeps the image's alpha and replaces its colors, so the shape stays but becomes
        // one flat color. parseColor throws IllegalArgumentException if theme_color is not a color
        // string such as #RRGGBB.
        setColorFilter(Color.parseColor(themeDetail.theme_color), PorterDuff.Mode.SRC_IN)
    }
}
