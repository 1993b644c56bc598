/*
 * Every page is positioned from one horizontal offset. scrollHorizontallyBy clamps each scroll to
 * the range from 0 to maxOffset and rebuilds the visible cells. onLayoutChildren clamps the same
 * offset after data or size changes, then lays out again. Each fill scraps every attached view,
 * adds back only the cells that overlap the screen, then recycles the rest. Offset, range and
 * extent are reported from that same offset, so scrolling code sees whole pages.
 */
package com.tf.selfshop.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out page by page from left to right: each page is [rows] x [columns] cells of
 * width / columns by height / rows, filled row by row.
 */
class HorizontalPageLayoutManager(private val rows: Int, private val columns: Int) : RecyclerView.LayoutManager() {
    private var offsetX = 0

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // The item count may have shrunk, so an offset past the last page is pulled back; e.g. an
        // offset of 3 widths with one page of items becomes 0.
        offsetX = offsetX.coerceIn(0, maxOffset())
        fill(recycler)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Returns only the part of dx that was used, so a drag or fling stops at the first and
        // last page.
        val consumed = dx.coerceIn(-offsetX, maxOffset() - offsetX)
        offsetX += consumed
        fill(recycler)
        return consumed
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State) = offsetX

    override fun computeHorizontalScrollRange(state: RecyclerView.State) = maxOffset() + width

    override fun computeHorizontalScrollExtent(state: RecyclerView.State) = width

    private fun maxOffset(): Int {
        val perPage = rows * columns
        // The page count is the ceiling of itemCount / perPage; e.g. 2 rows, 5 columns and 23
        // items give 3 pages and a max offset of 2 widths, and 0 items give 0.
        return maxOf(0, (itemCount + perPage - 1) / perPage - 1) * width
    }

    /** Lays out the cells that are on screen; the rest are recycled. */
    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val cellWidth = width / columns
        val cellHeight = height / rows
        val perPage = rows * columns
        for (i in 0 until itemCount) {
            // With 2 rows and 5 columns, item 13 is on page 1, column 3, row 0, so left = width +
            // 3 * cellWidth - offsetX.
            val left = i / perPage * width + i % columns * cellWidth - offsetX
            // Cells wholly off screen are skipped and never bound.
            if (left + cellWidth <= 0 || left >= width) continue
            val top = i % perPage / columns * cellHeight
            val view = recycler.getViewForPosition(i)
            addView(view)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY)
            )
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight)
        }
        // recycleView takes each view out of the scrap list, so the loop runs over a copy.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }
}
