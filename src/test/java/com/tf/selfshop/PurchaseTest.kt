/*
 * Tests the buying path from the home list through details to the confirm screen, and what happens
 * after an Alipay result, using ShopTest's helpers. addAddress fills the address form and waits
 * for the saved entry so that later steps can pick it by its text. buysFromHome ends at the
 * missing-Alipay toast. paysWithAlipay and routesByPayType set PayTask's result status before each
 * payment and check where each case leads, with paid orders marked on the test server.
 */
package com.tf.selfshop

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alipay.sdk.app.PayTask
import com.tf.selfshop.address.AddressListActivity
import com.tf.selfshop.beauty.CooperateStoreActivity
import com.tf.selfshop.order.OrderActivity
import com.tf.selfshop.order.OrderDetailsActivity
import com.tf.selfshop.vip.BindMechanismScanActivity
import com.tf.selfshop.shopdetails.ConfirmOrderActivity
import com.tf.selfshop.shopdetails.api.ConfirmOrderApi.ShopListDTO
import com.tf.selfshop.shopdetails.viewmodel.ConfirmOrderViewModel
import com.tf.selfshop.user.LoginCodeActivity
import com.tf.selfshop.utils.PayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PurchaseTest : ShopTest() {
    private fun Activity.checked(id: Int) = findViewById<CheckBox>(id).isChecked
    /**
     * The line the address list shows for the data addAddress enters. It is both the text to wait
     * for and the row to tap.
     */
    private val to = "送至：广东深圳福田华强路1号"

    private fun addAddress(l: Activity) {
        // Fields and values are paired by position, so the two lists must stay in the same order.
        listOf(R.id.sign_name_et, R.id.sign_phone_et, R.id.province_et, R.id.city_et, R.id.district_et, R.id.street_et, R.id.details_et)
            .zip(listOf("张三", "13812345678", "广东", "深圳", "福田", "华强路", "1号")).forEach { (i, t) -> l.findViewById<TextView>(i).text = t }
        click(l, R.id.add_bt)
        waitFor { l.find(to) != null }
    }

    // home item -> details -> cart, buy -> confirm: sums, no address, pay boxes, address pick, submit
    @Test
    fun buysFromHome() {
        val main = start<MainActivity>()
        waitFor { main.find("有机红枣礼盒") != null }
        main.tap("有机红枣礼盒")
        val d = launch(started())
        // Waits for both the price text and the image, since either may arrive after the screen
        // opens.
        waitFor { d.text(R.id.price_tv) == "¥59.90" && d.findViewById<ImageView>(R.id.image).drawable != null }
        assertEquals("有机红枣礼盒", d.text(R.id.shop_name))
        // Buying while signed out leads to code login. After login, the same screen adds to the
        // cart and buys.
        click(d, R.id.buy_tv)
        next<LoginCodeActivity>()
        login("13800000011")
        click(d, R.id.add_cart_tv)
        waitFor { toast() == "已加入购物车" }
        click(d, R.id.buy_tv)
        val c = launch(next<ConfirmOrderActivity>())
        // One item at 59.90 with no freight gives 59.90 payable, and with no saved address the
        // name row invites adding one.
        waitFor { c.text(R.id.priceSum_tv) == "¥59.90" }
        assertEquals(listOf("¥0.00", "59.90", "添加收货地址"), listOf(R.id.freightSum_tv, R.id.payableAmount_tv, R.id.name_tv).map { c.text(it) })
        assertTrue(c.find("有机红枣礼盒") != null && c.find("x1") != null)
        // Each of the four taps must leave one payment box checked and the other cleared, as the
        // paired flag says.
        for ((id, wx) in listOf(R.id.wx_tv to true, R.id.wxCheck_tv to false, R.id.wx_tv to true, R.id.zfbCheck_tv to false)) {
            click(c, id)
            assertEquals(listOf(wx, !wx), listOf(c.checked(R.id.check_wx), c.checked(R.id.check_zfb)))
        }
        click(c, R.id.address_ly)
        val l = launch(next<AddressListActivity>())
        addAddress(l)
        // Tapping the new address finishes the list and copies its name, phone and line back to
        // the confirm screen.
        l.tap(to)
        assertTrue(l.isFinishing)
        assertEquals(listOf("张三", "13812345678", to), listOf(R.id.name_tv, R.id.phone_tv, R.id.address_tv).map { c.text(it) })
        click(c, R.id.cartPay_tv)
        // Without the alipay() setup the other tests use, paying ends in the install-Alipay toast.
        waitFor { toast() == "请安装支付宝" }
    }

    // default address and sums from the stand-in; Alipay unpaid -> tab 1, "9000" -> tab 2; 1016 closes
    @Test
    fun paysWithAlipay() {
        login("13800000012")
        val l = start<AddressListActivity>()
        addAddress(l)
        alipay()
        // Each pass builds a fresh confirm screen for two of G01 and one of G02 and pays with the
        // given status: 6001 lands on tab 1, 9000 on tab 2.
        for ((status, tab) in listOf("6001" to 1, "9000" to 2)) {
            ConfirmOrderActivity.actionStart(l, listOf(ShopListDTO("G01-1", "2", "G01"), ShopListDTO("G02-1", "1", "G02")), "1")
            val c = launch(started())
            waitFor { c.text(R.id.payableAmount_tv) == "247.80" }
            assertEquals(listOf("¥247.80", "张三", to), listOf(R.id.priceSum_tv, R.id.name_tv, R.id.address_tv).map { c.text(it) })
            assertTrue(c.find("x2") != null && c.find("深海鱼油软胶囊") != null)
            PayTask.setResultStatus(status)
            click(c, R.id.cartPay_tv)
            waitFor { c.isFinishing }
            val i = next<OrderActivity>()
            assertEquals(tab, i.getIntExtra("tab", 0))
            // The order number is taken from the pay string the view model received, URL-decoded
            // and matched as SO followed by digits.
            val sn = ViewModelProvider(c as ConfirmOrderActivity)[ConfirmOrderViewModel::class.java].confirmDetailsPayLiveData.value!!.orderContent
                .let { Regex("SO\\d+").find(Uri.decode(it))!!.value }
            // Only the paid pass marks its order paid, so each tab is checked to list the order of
            // its own pass.
            if (tab == 2) server.markPaid(sn)
            val o = launch(i)
            waitFor { o.find("订单号：$sn") != null }
        }
    }

    // rule: other pay types route elsewhere: 2 order details, 3 the bind screen or a toast
    @Test
    fun routesByPayType() {
        alipay()
        val a = start<CooperateStoreActivity>()
        // Calls payV2 directly for each case. Type 2 opens order details; type 3 opens binding
        // when paid and shows the purchase-failed toast when not.
        for ((type, status, to) in listOf(Triple(2, "6001", OrderDetailsActivity::class.java), Triple(3, "9000", BindMechanismScanActivity::class.java), Triple(3, "6001", null))) {
            PayTask.setResultStatus(status)
            PayUtils.payV2(a, "x", type, "VO1")
            waitFor { if (to == null) toast() == "会员购买支付失败,请重新支付" else started()?.component?.className == to.name }
        }
    }
}
