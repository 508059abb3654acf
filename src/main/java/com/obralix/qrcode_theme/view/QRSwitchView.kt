/*
 * Switch whose thumb and track tints follow the theme style's accentColor. When checked, the thumb
 * takes the accent and the track a translucent accent; when unchecked, the thumb is white and the
 * track gray. Both tints are rebuilt from scratch on each onThemeSelected call.
 */
package com.obralix.qrcode_theme.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeAttrs
import app.theme.ThemeSelectListener

class QRSwitchView(context: Context, attrs: AttributeSet?) :
    SwitchCompat(context, attrs), ThemeSelectListener {

    override fun onThemeSelected(themeDetail: ThemeDetail) {
        val attrs = context.obtainStyledAttributes(
            themeDetail.theme_resource_id,
            intArrayOf(ThemeAttrs.accentColor)
        )
        val colorAccent = attrs.getColor(0, Color.WHITE)
        // The minus sign means "not checked". The two rows are mutually exclusive and together
        // cover every state, so their order does not change the result.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        val thumbColor = intArrayOf(Color.WHITE, colorAccent)
        // Alpha 80 of 255 leaves the accent about 31% opaque; for example, accent 0xFF2196F3
        // becomes 0x502196F3.
        val trackColor = intArrayOf(Color.GRAY, ColorUtils.setAlphaComponent(colorAccent, 80))

        // Index i of each color array pairs with row i of states: white thumb when unchecked,
        // accent thumb when checked.
        DrawableCompat.setTintList(
            DrawableCompat.wrap(thumbDrawable), ColorStateList(states, thumbColor)
        )
        DrawableCompat.setTintList(
            DrawableCompat.wrap(trackDrawable), ColorStateList(states, trackColor)
        )
        attrs.recycle()
    }
}
