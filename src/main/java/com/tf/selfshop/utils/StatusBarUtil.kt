/*
 * Returns the status bar height in pixels from the platform's dimen resource, or 0 when that
 * resource is absent.
 */
package com.tf.selfshop.utils

import android.content.Context

object StatusBarUtil {
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context!!.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
