package com.tf.selfshop.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The "get code" button: counts 60 s down after a code is sent, then can be tapped again. */
class CountDownTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var timer: CountDownTimer? = null

    fun sending() {
        text = "发送中"
    }

    /** [format] takes the seconds left, e.g. "%d秒后重新获取". */
    fun start(format: String?) {
        timer?.cancel()
        isEnabled = false
        timer = object : CountDownTimer(60_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                text = format?.format((millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                text = "重新获取"
                isEnabled = true
            }
        }.start()
    }
}
