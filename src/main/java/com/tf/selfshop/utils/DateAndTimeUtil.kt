package com.tf.selfshop.utils

object DateAndTimeUtil {
    /** Milliseconds as "mm:ss"; minutes are not wrapped at 60. */
    fun OrderTimeS(ms: Long): String {
        val seconds = ms / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
