/*
 * Shows a non-interactive preview of a themed QR screen: a status area, a title, a three-column
 * grid of menu entries and a bottom navigation bar with a floating button. Construction inflates
 * the layout, disables the navigation items and fills the grid, and the grid swallows every touch.
 * applyTheme then reads colors from a theme resource and pushes them into the inflated views and
 * the grid's adapter. It can be called again with another ThemeDetail to recolor the same preview.
 */
package com.obralix.qrcode2023.ui.custom

import adapters.ThemeAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import com.obralix.qrcode_theme.ThemeDetail
import app.binding.ThemePreviewViewBinding
import app.qrcode2.getChildViews
import app.qrcode.model.QRCodeMenu
import app.theme.QRThemeStyleable

class ThemePreviewView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * Set in initViews before either setup call runs; both setups go through binding?.let and
     * would silently do nothing if it were still null.
     */
    private var binding: ThemePreviewViewBinding? = null
    private var adapter: ThemeAdapter? = null
    /**
     * Built on first read, which happens in setupRecyclerView during construction.
     */
    private val listData: ArrayList<QRCodeMenu> by lazy { QrTypeListProvider() }

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyle: Int = 0) {
        // Inflation must come first, because both setup methods read views from the binding;
        // passing true attaches the inflated layout to this RelativeLayout.
        binding = ThemePreviewViewBinding.inflate(LayoutInflater.from(context), this, true)
        setupBottomNavigation()
        setupRecyclerView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        binding?.let { binding ->
            adapter = ThemeAdapter()
            val layoutManager = GridLayoutManager(context, 3)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
            adapter?.setData(listData)
            // Every event is consumed, so the grid can neither scroll nor pass clicks to its
            // items.
            binding.recyclerView.setOnTouchListener { v, motionEvent -> consumeTouch(v, motionEvent) }
        }
    }

    private fun setupBottomNavigation() {
        binding?.let { binding ->
            for (i in 0 until binding.bottomNavigation.menu.size()) {
                binding.bottomNavigation.menu.getItem(i).isEnabled = false
            }
            // Marks the second item as selected, so the menu needs at least two items.
            binding.bottomNavigation.menu.getItem(1).isChecked = true
        }
    }

    /**
     * Colors come from the QRTheme attributes of the theme resource, and each getColor falls back
     * to its listed default when the theme leaves that attribute unset.
     */
    fun applyTheme(themeDetail: ThemeDetail) {
        val ta = context.obtainStyledAttributes(themeDetail.theme_resource_id, QRThemeStyleable.QRTheme)
        val isDarkTheme = themeDetail.isDarkTheme()
        // Indices into the QRTheme styleable
        val textPrimaryColor = ta.getColor(15, Color.WHITE)
        val accentColor = ta.getColor(3, Color.GREEN)
        val backgroundColor = ta.getColor(1, Color.RED)
        val surfaceColor = ta.getColor(0, Color.WHITE)
        val navCheckedIconColor = ta.getColor(8, Color.WHITE)
        val navDefaultIconColor = ta.getColor(12, Color.WHITE)

        binding?.let { binding ->
            binding.coordinatorLayout.setBackgroundColor(backgroundColor)
            binding.statusLayout.setBackgroundColor(surfaceColor)
            // Text views take the primary text color, and image views are tinted with SRC_IN,
            // which keeps each icon's shape but replaces its color; other view types keep their
            // look.
            binding.statusBar.getChildViews().forEach { v ->
                when (v) {
                    is AppCompatTextView -> {
                        v.setTextColor(textPrimaryColor)
                    }
                    is AppCompatImageView -> {
                        v.setColorFilter(textPrimaryColor, PorterDuff.Mode.SRC_IN)
                    }
                }
            }
            binding.title.setTextColor(textPrimaryColor)

            binding.bottomBar.setBackgroundTint(ColorStateList.valueOf(surfaceColor))
            // A ColorStateList uses the first spec that matches, so an unchecked item matches the
            // negated state_checked spec and gets navDefaultIconColor, while the checked item gets
            // navCheckedIconColor.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(navDefaultIconColor, navCheckedIconColor)
            val colorStateList = ColorStateList(states, colors)
            binding.bottomNavigation.itemIconTintList = colorStateList
            binding.bottomNavigation.itemTextColor = colorStateList
            // theme_color goes through Color.parseColor, so it must be a form that method accepts,
            // such as "#RRGGBB".
            binding.fab.backgroundTintList = ColorStateList.valueOf(Color.parseColor(themeDetail.theme_color))

            adapter?.bindTheme(themeDetail, isDarkTheme, textPrimaryColor, accentColor)

        }

        // Recycled only after every color has been read, since a TypedArray must not be read after
        // recycle.
        ta.recycle()
    }

    /**
     * Consumes every touch so the preview list cannot be scrolled or clicked.
     *
     * @param view the view that is touched
     * @param motionEvent the motion event
     * @return always true
     */
    private fun consumeTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        return true
    }
}
