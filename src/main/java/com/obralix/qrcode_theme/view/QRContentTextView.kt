/*
 * Text view whose text color is taken from the theme style's textColor attribute on each
 * onThemeSelected call.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeAttrs
import app.theme.ThemeSelectListener

class QRContentTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs), ThemeSelectListener {

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        val attrs = context.obtainStyledAttributes(
            themeDetail.theme_resource_id,
            intArrayOf(ThemeAttrs.textColor)
        )
        // Index 0 refers to textColor's position in the requested attribute array. White is
        // returned when the style does not define textColor.
        val textColor = attrs.getColor(0, Color.WHITE)
        setTextColor(textColor)
        attrs.recycle()
    }
}
