/*
 * Shows a product fetched by its goods number and lets the user add one unit to the cart or buy
 * one unit now. The view model's details event fills the views and stores the bean. The cart and
 * buy buttons read the SKU from that bean, and the cart reply is shown as a toast. Buying opens
 * the confirm-order screen with a one-item list.
 */
package com.tf.selfshop.shopdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hjq.toast.ToastUtils
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.shopdetails.api.ConfirmOrderApi
import com.tf.selfshop.shopdetails.api.ShopDetailsApi
import com.tf.selfshop.shopdetails.viewmodel.ShopDetailsViewModel
import com.tf.selfshop.utils.ImageLoader
import kotlinx.android.synthetic.main.activity_shop_details.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class ShopDetailsActivity : BaseActivity() {
    private var viewModel: ShopDetailsViewModel? = null
    private var bean: ShopDetailsApi.Bean? = null
    /**
     * Taken from the intent for the details request and reused for the cart request and the order
     * item.
     */
    private var goodsSn = ""

    override fun getLayoutId() = R.layout.activity_shop_details

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "商品详情"
        goodsSn = intent.getStringExtra("goodsSn").toString()
        viewModel = ViewModelProvider(this).get(ShopDetailsViewModel::class.java)
        viewModel?.shopDetailsLiveData?.observe(this, Observer {
            bean = it
            ImageLoader.load(image, it.url)
            shop_name.text = it.goodsName
            price_tv.text = "¥" + it.price
        })
        viewModel?.addCartLiveData?.observe(this, Observer { ToastUtils.show(it) })
        // The request reports back through the two events observed above.
        viewModel?.initDataShopDetails(this, goodsSn)
    }

    @Event(R.id.back_iv, R.id.add_cart_tv, R.id.buy_tv)
    private fun onClickEvent(v: View) {
        // Cart and buy wait for the details, which carry the SKU.
        val sku = bean?.goodsSkuSn
        when (v.id) {
            R.id.back_iv -> finish()
            // Quantity is fixed at the string "1".
            R.id.add_cart_tv -> if (sku != null) viewModel?.initDataAddCart(this, goodsSn, sku, "1")
            // Builds a one-element list holding this SKU, quantity "1" and the goods number.
            R.id.buy_tv -> if (sku != null) ConfirmOrderActivity.actionStart(
                this, listOf(ConfirmOrderApi.ShopListDTO(sku, "1", goodsSn)), "1"
            )
        }
    }

    companion object {
        /**
         * goodsSn must be set, because a missing extra reaches init as the text "null".
         */
        fun actionStart(context: Context, goodsSn: String) {
            val intent = Intent(context, ShopDetailsActivity::class.java)
            intent.putExtra("goodsSn", goodsSn)
            context.startActivity(intent)
        }
    }
}
