/*
 * Shows a web page under a title bar. actionStart puts the title and url into the intent; init
 * reads them back, sets the title, wires the back arrow to finish and loads the url.
 */
package com.tf.selfshop.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_web_view.*
import kotlinx.android.synthetic.main.title_bar.*

class WebViewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = intent.getStringExtra("title")
        back_iv.setOnClickListener { finish() }
        // The url extra must be present, so opening this screen without it throws here.
        web_view.loadUrl(intent.getStringExtra("url")!!)
    }

    companion object {
        fun actionStart(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
