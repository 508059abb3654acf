/*
 * Slider that applies the theme's theme_color to its thumb, thumb stroke, active track and halo on
 * each onThemeSelected call; the inactive track keeps its own color.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.slider.Slider
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeSelectListener

class QRSlider(context: Context, attrs: AttributeSet?) : Slider(context, attrs), ThemeSelectListener {
    override fun onThemeSelected(themeDetail: ThemeDetail) {
        // One single-state list covers all four parts, so they match in every state. An invalid
        // theme_color string makes parseColor throw.
        val colorSlider = ColorStateList.valueOf(Color.parseColor(themeDetail.theme_color))
        thumbStrokeColor = colorSlider
        thumbTintList = colorSlider
        trackActiveTintList = colorSlider
        haloTintList = colorSlider
    }
}
