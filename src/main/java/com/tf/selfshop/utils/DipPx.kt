/*
 * Converts dp to pixels with rounding: 10dp at density 2.75 gives 28.
 */
package com.tf.selfshop.utils

import android.content.Context

object DipPx {
    fun dpToPx(context: Context?, dp: Float): Int = (dp * context!!.resources.displayMetrics.density + 0.5f).toInt()
}
