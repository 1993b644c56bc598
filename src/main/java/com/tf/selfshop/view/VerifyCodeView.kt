package com.tf.selfshop.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A 6-digit code field (digits and length set in its layout) that reports when all 6 are in. */
class VerifyCodeView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private var listener: (() -> Unit)? = null

    val content: String
        get() = text.toString()

    fun addInputCompleteListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Also runs from the superclass constructor, before listener is set.
        if (text?.length == 6) listener?.invoke()
    }
}
