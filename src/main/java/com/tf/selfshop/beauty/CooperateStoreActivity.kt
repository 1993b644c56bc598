/*
 * Shows a title and a block of text handed in by the caller, with a back button; the screen loads
 * nothing itself.
 */
package com.tf.selfshop.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_cooperate_store.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class CooperateStoreActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_cooperate_store

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = intent.getStringExtra("title")
        text_tv.text = intent.getStringExtra("text")
    }

    @Event(R.id.back_iv)
    private fun onClickEvent(v: View) {
        finish()
    }

    companion object {
        /**
         * title fills the title bar and text fills the body; both travel as intent extras that
         * init reads once.
         */
        fun actionStart(context: Context, title: String, text: String) {
            val intent = Intent(context, CooperateStoreActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("text", text)
            context.startActivity(intent)
        }
    }
}
