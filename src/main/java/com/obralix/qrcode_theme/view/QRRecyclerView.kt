/*
 * RecyclerView that, on a theme change, asks its adapter to rebind every item so the item views
 * can pick up the new theme.
 */
package com.obralix.qrcode_theme.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.obralix.qrcode_theme.ThemeDetail
import app.theme.ThemeSelectListener

class QRRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs), ThemeSelectListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onThemeSelected(themeDetail: ThemeDetail) {
        // Does nothing while no adapter is attached.
        adapter?.notifyDataSetChanged()//refresh
    }
}
