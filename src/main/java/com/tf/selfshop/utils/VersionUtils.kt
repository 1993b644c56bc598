/*
 * Returns the installed app's version code; context must not be null.
 */
package com.tf.selfshop.utils

import android.content.Context

object VersionUtils {
    fun getVersionCode(context: Context?): Int =
        context!!.packageManager.getPackageInfo(context.packageName, 0).versionCode
}
