/*
 * A static customer-service screen: it sets its title, closes on back, and is opened through
 * actionStart from any FragmentActivity.
 */
package com.tf.selfshop.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_customer_service.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class CustomerServiceActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_customer_service

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "客服中心"
    }

    /**
     * xUtils binds this private method to the back button through the injection in
     * BaseActivity.onCreate, so no listener code is needed.
     */
    @Event(R.id.back_iv)
    private fun onClickEvent(v: View) {
        finish()
    }

    companion object {
        fun actionStart(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, CustomerServiceActivity::class.java))
        }
    }
}
