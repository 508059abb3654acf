/*
 * Linear layout that fills its background with the theme style's backgroundColor on each
 * onThemeSelected call, or with white when that attribute is missing.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeAttrs
import app.theme.ThemeSelectListener

class QRLineaLayout(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs), ThemeSelectListener {

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        val attrs = context.obtainStyledAttributes(
            themeDetail.theme_resource_id,
            intArrayOf(ThemeAttrs.backgroundColor)
        )
        setBackgroundColor(attrs.getColor(0, Color.WHITE))
        // Must come after getColor, since a recycled TypedArray returns to a shared pool and must
        // not be read again.
        attrs.recycle()
    }
}
