package com.tf.selfshop.utils

object OnClickUtils {
    private var lastClickTime = 0L

    /** True when at least 1000 ms have passed since the last accepted click, i.e. this click may proceed. */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 1000) return false
        lastClickTime = now
        return true
    }
}
