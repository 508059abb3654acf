/*
 * Relative layout that repaints its background with the surfaceColor read from the chosen theme's
 * style each time onThemeSelected is called. If that style lacks the attribute, the background
 * falls back to white.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.theme.ThemeAttrs
import app.theme.ThemeSelectListener
import com.obralix.qrcode_theme.ThemeDetail

class QRBackgroundContentRelativeLayout(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs), ThemeSelectListener {

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        val attrs = context.obtainStyledAttributes(
            themeDetail.theme_resource_id,
            intArrayOf(ThemeAttrs.surfaceColor)
        )
        setBackgroundColor(attrs.getColor(0, Color.WHITE))
        // TypedArray objects come from a shared pool, so recycle must follow the last read and the
        // array must not be touched after it.
        attrs.recycle()
    }
}
