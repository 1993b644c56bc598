/*
 * A plain screen that shows hospitals in the layout's recycler view by handing a hospital list
 * request to showStores; the back button closes it.
 */
package com.tf.selfshop.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tf.selfshop.R
import com.tf.selfshop.beauty.showStores
import com.tf.selfshop.hospital.api.HospitalListApi
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_direct_sale_store.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class HospitalListActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_direct_sale_store

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "医院列表"
        // All fetching and binding is delegated, so this screen only chooses which request fills
        // the list.
        showStores(recyclerView, HospitalListApi())
    }

    @Event(R.id.back_iv)
    private fun onClickEvent(v: View) {
        finish()
    }

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, HospitalListActivity::class.java))
        }
    }
}
