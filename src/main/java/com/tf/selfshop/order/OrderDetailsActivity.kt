/*
 * Shows one order's number, goods name, status and amount, fetched by the order number passed in
 * the intent. The reply uses the same bean as the order list rows and fills the views with the
 * same prefixes.
 */
package com.tf.selfshop.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.R
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.order.api.OrderDetailsApi
import com.tf.selfshop.order.api.OrderListApi
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_order_details.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class OrderDetailsActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_order_details

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "订单详情"
        // toString turns a missing extra into the text "null", which is then sent as the order
        // number.
        EasyHttp.get(this).api(OrderDetailsApi().setOrderSn(intent.getStringExtra("orderSn").toString()))
            .request(object : HttpCallback<HttpData<OrderListApi.OrderBean>>(this) {
                override fun onSucceed(result: HttpData<OrderListApi.OrderBean>) {
                    // A reply without data leaves the views as laid out.
                    val order = result.data ?: return
                    order_sn_tv.text = "订单号：" + order.orderSn
                    goods_name_tv.text = order.goodsName
                    status_tv.text = order.statusName
                    amount_tv.text = "¥" + order.payableAmount
                }
            })
    }

    @Event(R.id.back_iv)
    private fun onClickEvent(v: View) {
        finish()
    }

    companion object {
        /**
         * Called from OrderActivity with the tapped row's orderSn; the extra key must match the
         * one read in init.
         */
        fun actionStart(activity: Activity, orderSn: String) {
            val intent = Intent(activity, OrderDetailsActivity::class.java)
            intent.putExtra("orderSn", orderSn)
            activity.startActivity(intent)
        }
    }
}
