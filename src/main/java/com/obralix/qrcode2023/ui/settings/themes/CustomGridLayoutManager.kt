package com.obralix.qrcode2023.ui.settings.themes

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid of the theme picker.
 */
class CustomGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
