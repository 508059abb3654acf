/*
 * Radio button registered as a theme listener; onThemeSelected parses the theme's theme_color into
 * a ColorStateList.
 */
package com.obralix.qrcode_theme.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeSelectListener

class QRRadioButton(context: Context, attrs: AttributeSet?) :
    AppCompatRadioButton(context, attrs), ThemeSelectListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onThemeSelected(themeDetail: ThemeDetail) {
        // Color.parseColor throws IllegalArgumentException when theme_color is not a valid color
        // string.
        ColorStateList.valueOf(Color.parseColor(themeDetail.theme_color))
    }
}
