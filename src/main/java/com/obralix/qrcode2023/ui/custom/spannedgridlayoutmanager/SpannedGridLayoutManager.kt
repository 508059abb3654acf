/*
 * onLayoutChildren redoes the whole layout each pass: it scraps every child, then places items in
 * adapter order on an occupancy grid of BooleanArray rows that grows downward as needed. fits
 * tests a candidate spot against that grid, and each item marks its cells before the next is
 * searched, so a later small item can fill a gap beside an earlier large one.
 */
package com.obralix.qrcode2023.ui.custom.spannedgridlayoutmanager

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid of [columns] equal cells (height = width / [cellAspectRatio]); each item covers the cells
 * its [SpanSize] asks for, placed at the first free spot in row order. Lays out every item (the
 * lists it serves are short) and does not scroll itself.
 */
class SpannedGridLayoutManager(
    private val spanLookup: (position: Int) -> SpanSize,
    private val columns: Int,
    private val cellAspectRatio: Float,
) : RecyclerView.LayoutManager() {

    class SpanSize(val width: Int, val height: Int)

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        // Integer division drops the remainder: 1000 px of usable width over 3 columns gives 333
        // px cells, leaving 1 px unused.
        val cellWidth = (width - paddingLeft - paddingRight) / columns
        // With cellAspectRatio 1.5, 333 px cells are 222 px tall.
        val cellHeight = (cellWidth / cellAspectRatio).toInt()
        val rows = mutableListOf<BooleanArray>()
        val decor = Rect()
        for (position in 0 until state.itemCount) {
            val span = spanLookup(position)
            val spanW = span.width.coerceIn(1, columns)
            val spanH = span.height.coerceAtLeast(1)
            var row = 0
            var col = 0
            // The first free spot in row-major order wins; the loop ends because rows beyond the
            // grid count as free.
            search@ while (true) {
                // Only start columns that leave room for the full width are tried: 4 columns and
                // spanW 3 try c 0 and 1.
                for (c in 0..columns - spanW) {
                    if (fits(rows, row, c, spanW, spanH)) {
                        col = c
                        break@search
                    }
                }
                row++
            }
            for (r in row until row + spanH) {
                while (rows.size <= r) rows.add(BooleanArray(columns))
                for (c in col until col + spanW) rows[r][c] = true
            }
            val view = recycler.getViewForPosition(position)
            addView(view)
            // Decoration insets come out of the measured size, not the layout bounds, so the child
            // plus its decorations fills exactly its cells.
            calculateItemDecorationsForChild(view, decor)
            val w = spanW * cellWidth
            val h = spanH * cellHeight
            view.measure(
                View.MeasureSpec.makeMeasureSpec((w - decor.left - decor.right).coerceAtLeast(0), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((h - decor.top - decor.bottom).coerceAtLeast(0), View.MeasureSpec.EXACTLY),
            )
            val left = paddingLeft + col * cellWidth
            val top = paddingTop + row * cellHeight
            layoutDecorated(view, left, top, left + w, top + h)
        }
    }

    private fun fits(rows: List<BooleanArray>, row: Int, col: Int, spanW: Int, spanH: Int): Boolean {
        for (r in row until row + spanH) {
            if (r >= rows.size) continue
            for (c in col until col + spanW) if (rows[r][c]) return false
        }
        return true
    }
}
