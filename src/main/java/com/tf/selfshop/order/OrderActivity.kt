/*
 * Lists the user's orders under five status tabs. The starting tab comes from the intent. select
 * colours that tab and fetches its orders, and the reply replaces the adapter's list. Tapping a
 * row opens that order's details by its number. Tab clicks call select again, so each switch sends
 * a fresh request.
 */
package com.tf.selfshop.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.R
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.order.api.OrderListApi
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_order.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class OrderActivity : BaseActivity() {
    /**
     * Tab view ids in index order; a tab's position in this array is the status value sent to the
     * server.
     */
    private val tabs = intArrayOf(R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4)
    private val adapter = object : BaseQuickAdapter<OrderListApi.OrderBean, BaseViewHolder>(R.layout.order_item) {
        override fun convert(holder: BaseViewHolder, item: OrderListApi.OrderBean) {
            holder.setText(R.id.order_sn_tv, "订单号：" + item.orderSn)
            holder.setText(R.id.goods_name_tv, item.goodsName)
            holder.setText(R.id.status_tv, item.statusName)
            holder.setText(R.id.amount_tv, "¥" + item.payableAmount)
        }
    }

    override fun getLayoutId() = R.layout.activity_order

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "我的订单"
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Position indexes adapter.data, which is the list last set by select.
        adapter.setOnItemClickListener { _, _, position ->
            OrderDetailsActivity.actionStart(this, adapter.data[position].orderSn)
        }
        // A missing extra defaults to tab 0.
        select(intent.getIntExtra("tab", 0))
    }

    // Colours the chosen tab and loads its orders (status = tab index).
    private fun select(tab: Int) {
        // Every tab is recoloured on each call so that the previous highlight is cleared.
        for (i in tabs.indices) findViewById<TextView>(tabs[i])
            .setTextColor(ContextCompat.getColor(this, if (i == tab) R.color.main_color else R.color.black))
        EasyHttp.get(this).api(OrderListApi().setStatus(tab))
            .request(object : HttpCallback<HttpData<MutableList<OrderListApi.OrderBean>>>(this) {
                override fun onSucceed(result: HttpData<MutableList<OrderListApi.OrderBean>>) {
                    // setList replaces the whole list; there is no paging.
                    adapter.setList(result.data)
                }
            })
    }

    @Event(R.id.back_iv, R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4)
    private fun onClickEvent(v: View) {
        // indexOf maps the clicked id back to its status, so tab2 gives 2; back closes the screen
        // instead.
        if (v.id == R.id.back_iv) finish() else select(tabs.indexOf(v.id))
    }

    companion object {
        /**
         * A value outside 0 to 4 highlights no tab but is still sent as the status.
         */
        fun actionStart(activity: Activity, tab: Int) {
            val intent = Intent(activity, OrderActivity::class.java)
            intent.putExtra("tab", tab)
            activity.startActivity(intent)
        }
    }
}
