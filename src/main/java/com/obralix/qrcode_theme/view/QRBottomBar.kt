/*
 * Bottom app bar whose top two corners are rounded once at inflation and whose background tint
 * follows the chosen theme's surfaceColor. The constructor reads the tintEnabled XML attribute and
 * reshapes the bar. onThemeSelected later recolors the bar only if tintEnabled was true; otherwise
 * the bar keeps its existing tint.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.QRThemeStyleable
import app.theme.ThemeAttrs
import app.theme.ThemeDimens
import app.theme.ThemeSelectListener

class QRBottomBar(context: Context, attrs: AttributeSet?) :
    BottomAppBar(context, attrs), ThemeSelectListener {

    /**
     * Defaults to true. It is set only while the view is being constructed, so it cannot be
     * toggled at runtime.
     */
    private var tintEnabled: Boolean = true

    init {
        applyAttributes(context, attrs, 0)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            QRThemeStyleable.QRBottomBar, 0, 0
        )
        tintEnabled = styledAttributes.getBoolean(QRThemeStyleable.QRBottomBar_tintEnabled, true)

        // The pixel size is rounded from the dimension value; for example, 16dp at density 2.0
        // gives 32 pixels.
        val dr = context.resources.getDimensionPixelSize(ThemeDimens.bottomBarCornerRadius).toFloat()
        // Relies on BottomAppBar having installed a MaterialShapeDrawable background by the time
        // this init block runs. Any other background makes the cast throw ClassCastException.
        val topBottomValue = background as MaterialShapeDrawable
        // Only the top corners change; the bottom corners keep whatever the existing shape model
        // already had.
        topBottomValue.shapeAppearanceModel = topBottomValue.shapeAppearanceModel
            .toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, dr)
            .setTopRightCorner(CornerFamily.ROUNDED, dr)
            .build()

        styledAttributes.recycle()
    }

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        if (tintEnabled) {
            val typedValue = context.obtainStyledAttributes(
                themeDetail.theme_resource_id,
                intArrayOf(ThemeAttrs.surfaceColor)
            )
            backgroundTint = ColorStateList.valueOf(typedValue.getColor(0, Color.WHITE))
            typedValue.recycle()
        }
    }
}
