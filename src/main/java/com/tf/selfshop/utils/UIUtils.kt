/*
 * Holds the Application, which must be assigned before getResources or either save method runs,
 * since reading an unset lateinit throws. Also offers helpers for joining strings and for saving a
 * bitmap as a PNG named by the current time in milliseconds.
 */
package com.tf.selfshop.utils

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Environment
import com.hjq.toast.ToastUtils
import java.io.File
import java.io.FileOutputStream

object UIUtils {
    lateinit var app: Application

    fun getResources(): Resources = app.resources

    /**
     * A null list gives an empty string; ["a", "b"] gives "a / b".
     */
    fun ListToStringScan(list: List<String>?): String = list?.joinToString(" / ") ?: ""

    /** Writes the bitmap as a PNG into the app's own pictures folder. */
    fun saveBitmap(bitmap: Bitmap?) {
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun saveImageToGallery2(activity: Activity, bitmap: Bitmap?) {
        saveBitmap(bitmap)
        ToastUtils.show("已保存")
    }
}
