/*
 * Linear layout whose background is the border16 drawable tinted with the theme style's
 * surfaceColor. The drawable is reloaded and retinted on every onThemeSelected call, replacing the
 * previous background.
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

class QRLineaLayoutBorder16(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs), ThemeSelectListener {


    override fun onThemeSelected(themeDetail: ThemeDetail) {
        val attrs = context.obtainStyledAttributes(
            themeDetail.theme_resource_id,
            intArrayOf(ThemeAttrs.surfaceColor)
        )
        val colorSurface = attrs.getColor(0, Color.WHITE)

        // The !! throws NullPointerException if the drawable resource cannot be loaded.
        val drawable = AppCompatResources.getDrawable(getContext(), DrawableUtils.border16)!!
        // Wrapping lets DrawableCompat apply the tint on API levels where Drawable has no native
        // tint support.
        val wrapDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapDrawable, colorSurface)
        // Assigned only after tinting, so the view never shows the untinted border.
        background = wrapDrawable

        attrs.recycle()
    }
}
