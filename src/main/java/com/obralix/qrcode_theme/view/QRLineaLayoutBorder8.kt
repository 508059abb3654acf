/*
 * Linear layout whose background is the border8 drawable tinted with the theme style's
 * surfaceColor. A new tinted copy is loaded and set as the background on every onThemeSelected
 * call.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.DrawableUtils
import app.theme.ThemeAttrs
import app.theme.ThemeSelectListener

class QRLineaLayoutBorder8(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs), ThemeSelectListener {

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        val attrs = context.obtainStyledAttributes(
            themeDetail.theme_resource_id,
            intArrayOf(ThemeAttrs.surfaceColor)
        )
        val colorSurface = attrs.getColor(0, Color.WHITE)

        // getDrawable may return null for a resource it cannot load, and the !! turns that into a
        // NullPointerException.
        val drawable = AppCompatResources.getDrawable(getContext(), DrawableUtils.border8)!!
        val wrapDrawable = DrawableCompat.wrap(drawable)
        // setTint goes through the wrapper so the tint also works on API levels without built-in
        // drawable tinting. A missing surfaceColor gives a white border.
        DrawableCompat.setTint(wrapDrawable, colorSurface)
        background = wrapDrawable

        attrs.recycle()
    }
}
