package com.tf.selfshop.view

import androidx.recyclerview.widget.LinearLayoutManager

/** Vertical scrolling is on only when [scroll] is 1. LinearLayoutManager does not use its context. */
class CustomLinearLayoutManager(orientation: Int, private val scroll: Int) :
    LinearLayoutManager(null, orientation, false) {
    override fun canScrollVertically(): Boolean = scroll == 1 && super.canScrollVertically()
}
