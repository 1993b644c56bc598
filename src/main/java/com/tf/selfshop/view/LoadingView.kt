/*
 * A dialog showing the loading layout; setMessage replaces its text, and context must not be null.
 */
package com.tf.selfshop.view

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.tf.selfshop.R

class LoadingView(context: Context?, style: Int) : Dialog(context!!, style) {
    init {
        setContentView(R.layout.dialog_loading)
    }

    fun setMessage(message: String) {
        findViewById<TextView>(R.id.loading_tv).text = message
    }
}
