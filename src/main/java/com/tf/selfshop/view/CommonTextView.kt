/*
 * An AppCompatTextView with no added behaviour, built by the two-argument constructor that layouts
 * use.
 */
package com.tf.selfshop.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CommonTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
