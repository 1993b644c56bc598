package com.tf.selfshop.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Turns a horizontally scrolling RecyclerView into pages one RecyclerView wide: it snaps to a
 * page when a scroll ends or is flung, and reports the page index when it changes.
 */
class PagingScrollHelper {
    private var recyclerView: RecyclerView? = null
    private var listener: ((Int) -> Unit)? = null
    private var offsetX = 0
    private var page = 0

    fun setUpRecycleView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView ?: return
        recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                val width = recyclerView.width
                if (width == 0) return false
                // A fling goes to the next page in its direction.
                snapTo(if (velocityX > 0) offsetX / width + 1 else offsetX / width)
                return true
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                offsetX = rv.computeHorizontalScrollOffset()
                val current = nearestPage()
                if (current != page) {
                    page = current
                    listener?.invoke(page)
                }
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) snapTo(nearestPage())
            }
        })
    }

    fun setOnPageChangeListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /** Call after a new layout manager is set: the offset starts again at page 0. */
    fun updateLayoutManger() {
        offsetX = 0
        page = 0
    }

    fun scrollToPosition(page: Int) {
        recyclerView?.let { it.scrollBy(page * it.width - offsetX, 0) }
    }

    private fun nearestPage(): Int {
        val width = recyclerView?.width ?: 0
        return if (width == 0) 0 else (offsetX + width / 2) / width
    }

    private fun snapTo(page: Int) {
        recyclerView?.let { it.smoothScrollBy(page * it.width - offsetX, 0) }
    }
}
