/*
 * Drives the profile tab of MainActivity (tab index 1) and checks what it shows for an account and
 * the server's terms, where each shortcut leads, and how the scan and membership entries react as
 * a membership order moves from unpaid to paid. The private helpers build on the inherited start,
 * click, next, login and waitFor calls. mine opens the tab, opens taps a view and returns the next
 * started intent, and orders and vipOrder are built from those two. scan loads a picture into
 * MNScanManager and then presses the scan button. The tests share state through the test server
 * (terms, paid orders) and the stored login.
 */
package com.tf.selfshop

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.*
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.client.android.MNScanManager
import com.google.zxing.client.android.utils.ZXingUtils
import com.hjq.http.EasyConfig
import com.tf.selfshop.address.AddressListActivity
import com.tf.selfshop.mine.*
import com.tf.selfshop.order.OrderActivity
import com.tf.selfshop.order.api.OrderListApi
import com.tf.selfshop.shopdetails.*
import com.tf.selfshop.user.*
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.view.WebViewActivity
import com.tf.selfshop.vip.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineTest : AppTest() {
    // With a phone, the login runs before the activity starts, then the helper waits until the
    // level label has text. Without a phone it neither logs in nor waits.
    private fun mine(phone: String? = null) = start<MainActivity>(Intent().putExtra(MainActivity.TABINDEX, 1).also { phone?.let { login(it) } })
        .also { m -> phone?.let { waitFor { m.text(R.id.vip_level_tv) != "" } } }

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    // The click's own result is dropped. The helper returns what next<T>() reports as started
    // after that click.
    private inline fun <reified T : Activity> opens(a: Activity, id: Int): Intent = click(a, id).let { next<T>() }

    // The toast record is reset first so that a toast left by an earlier step cannot satisfy the
    // wait for this exact text.
    private fun toasts(s: String, act: () -> Unit) {
        ShadowToast.reset()
        act()
        waitFor { ShadowToast.showedToast(s) }
    }

    // Passes once no dialog is showing, or none was ever shown, so later reads happen after the
    // dialog opened by the previous step has closed.
    private fun settle() = waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
    // Reads the list straight from the adapter of R.id.recyclerView. The cast throws if that
    // adapter is not a BaseQuickAdapter.
    private fun rows(a: Activity) = (a.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data
    // Opens the order screen from the given tab shortcut, waits for its dialog to close, and
    // returns that screen's rows.
    private fun orders(m: Activity, id: Int) = start<OrderActivity>(opens<OrderActivity>(m, id)).let { settle(); rows(it) }
    // Compares drawables by constantState, which loads of the same resource share. The level image
    // must therefore hold exactly that mipmap.
    private fun icon(m: Activity, res: Int) = assertSame(ContextCompat.getDrawable(m, res)!!.constantState, m.findViewById<ImageView>(R.id.vip_level_img).drawable.constantState)

    // Encodes s as a QR bitmap that MNScanManager's decoder reads back to s.
    private fun qr(s: String) = ZXingUtils.createQRCodeImage(s, 300, 1, -16777216, -1, "L", null)
    // The picture is set before the tap because the scan page decodes it as soon as it opens. With
    // null there is nothing to decode, so the page stays open.
    private fun scan(m: Activity, picture: Bitmap?) = MNScanManager.setPicture(picture).also { click(m, R.id.scan_img) }

    // Waits for a price, taps go, and returns the vipOrderId the cashier was started with, so that
    // tests can later mark that order paid.
    private fun vipOrder(i: Intent): String {
        val v = start<VipHomeScanActivity>(i)
        waitFor { v.text(R.id.price_tv) != "" }
        return opens<PayCashRegisterActivity>(v, R.id.go_tv).getStringExtra("vipOrderId")!!
    }

    // nickname, level name and icon; scan entry or member code by level; level row by the LOGON term
    @Test
    fun profile() {
        // A fresh account is an ordinary user with the level-0 icon, and it shows the scan button
        // rather than the member code.
        var m = mine("13800000021")
        assertEquals("用户13800000021 普通用户", m.text(R.id.name_tv) + " " + m.text(R.id.vip_level_tv))
        icon(m, R.mipmap.mine_vip0_icon)
        assertTrue(m.shown(R.id.scan_img) && !m.shown(R.id.vip_code_tv))
        // Without LOGON in the terms, the level row must disappear.
        server.setTerms("AREACONTROL")
        m = mine()
        waitFor { !m.shown(R.id.vip_level_ly) }
        server.setTerms("AREACONTROL", "LOGON")
        // Logging in on the screen that is already open must refresh it: the referrer account
        // shows its nickname, the VIP level and icon, and the member code in place of the scan
        // button.
        login("13900000002")
        waitFor { m.text(R.id.name_tv) == "推荐人王芳" && m.shown(R.id.vip_level_ly) }
        assertEquals("VIP会员", m.text(R.id.vip_level_tv))
        icon(m, R.mipmap.mine_vip1_icon)
        assertTrue(!m.shown(R.id.scan_img) && m.shown(R.id.vip_code_tv))
    }

    // order tabs with their orders, name, addresses, customer service, web pages, settings
    @Test
    fun shortcuts() {
        // Signed out, the to-pay shortcut leads to code login.
        opens<LoginCodeActivity>(mine(), R.id.to_pay_tv)
        val m = mine("13800000031")
        click(m, R.id.name_tv)
        // Tapping the name while signed in starts nothing.
        assertNull(started())
        val a = start<AddressListActivity>(opens<AddressListActivity>(m, R.id.address_tv))
        // Adding with every field empty is refused with the incomplete-address toast.
        toasts("请填写完整的收货信息") { click(a, R.id.add_bt) }
        // Filling all seven fields, even with the same text, saves one address; the wait for one
        // row confirms it.
        listOf(R.id.sign_name_et, R.id.sign_phone_et, R.id.province_et, R.id.city_et, R.id.district_et, R.id.street_et, R.id.details_et)
            .forEach { a.findViewById<EditText>(it).setText("李四") }
        click(a, R.id.add_bt)
        waitFor { rows(a).size == 1 }
        // Buys one item so that the order tabs have something to count. The confirm screen showing
        // 李四 as the phone shows that the saved address was picked up.
        val d = start<ShopDetailsActivity>(Intent().putExtra("goodsSn", "G01"))
        waitFor { d.text(R.id.shop_name) != "" }
        val c = start<ConfirmOrderActivity>(opens<ConfirmOrderActivity>(d, R.id.buy_tv))
        waitFor { c.text(R.id.phone_tv) == "李四" }
        click(c, R.id.cartPay_tv)
        settle()
        // The submitted order is unpaid, so it is the single row under to-pay, and marking it paid
        // moves it out of that tab.
        server.markPaid((orders(m, R.id.to_pay_tv).single() as OrderListApi.OrderBean).orderSn)
        // The paid order counts under all orders and the received tab only.
        assertEquals(listOf(1, 0, 1, 0, 0),
            listOf(R.id.all_order_ly, R.id.to_pay_tv, R.id.received_tv, R.id.cmpleted_tv, R.id.after_tv).map { orders(m, it).size })
        opens<CustomerServiceActivity>(m, R.id.customer_service_tv)
        // Each page link must set its title and load a URL that ends in its path.
        for ((id, t, u) in listOf(Triple(R.id.privacyPolicy_tv, "隐私政策", "yszc"), Triple(R.id.userAgreement_tv, "用户协议", "yhxy"))) {
            val w = start<WebViewActivity>(opens<WebViewActivity>(m, id))
            assertEquals(t, w.text(R.id.title_center_textview))
            assertTrue(shadowOf(w.findViewById<WebView>(R.id.web_view)).lastLoadedUrl.endsWith("/$u"))
        }
        val s = start<SettingActivity>(opens<SettingActivity>(m, R.id.setting_img))
        // Logout must finish settings, clear the stored login flag and blank the Authorization
        // header. After that, tapping the name leads to login again.
        click(s, R.id.logout_bt)
        assertFalse(!s.isFinishing || MMKVConstant.isUserLoginState()!!)
        assertEquals("", EasyConfig.getInstance().headers["Authorization"])
        opens<LoginCodeActivity>(m, R.id.name_tv)
    }

    // scan by register step: camera, invite QR parsing, cashier, bind, other codes
    @Test
    fun scan() {
        // Signed out, scanning leads to LoginActivity, not to code login.
        opens<LoginActivity>(mine(), R.id.scan_img)
        val m = mine("13800000041")
        // The first tap only asks for the camera permission. Granting it lets the later taps open
        // the scan page.
        click(m, R.id.scan_img)
        waitFor { started() != null }
        assertTrue(shadowOf(m).lastRequestedPermission.requestedPermissions.contains(CAMERA))
        shadowOf(app).grantPermissions(CAMERA)
        toasts("取消扫码") {
            scan(m, null)
            // With no picture the page stays open, so the wait keeps trying until the dialog's
            // back view exists and is pressed; closing it this way gives the cancel toast.
            waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.iv_back)?.performClick() == true }
        }
        // A blank bitmap holds no code, so decoding fails.
        toasts("未识别到二维码") { scan(m, Bitmap.createBitmap(99, 99, Bitmap.Config.ARGB_8888)) }
        // Text that decodes but is not an invite gives a different toast from an unreadable
        // picture.
        toasts("未找到相关信息") { scan(m, qr("hello")) }
        // An invite with a foreign appType is refused, while one with no appType and one with
        // TongFu both open the scan-based membership screen.
        toasts("请扫描示例商城的会员邀请码") { scan(m, qr("""{"recommendId":"U1001","appType":"Other"}""")) }
        scan(m, qr("""{"recommendId":"U1001"}"""))
        next<VipHomeScanActivity>()
        scan(m, qr("""{"recommendId":"U1001","appType":"TongFu"}"""))
        val id = vipOrder(next<VipHomeScanActivity>().also { assertEquals("U1001", it.getStringExtra("recommendId")) })
        // Once an order exists, scanning goes straight to the cashier with the price, the order
        // and the referrer. After payment it goes to binding, which carries the referrer id as
        // orderNum.
        val p = opens<PayCashRegisterActivity>(m, R.id.scan_img)
        assertEquals(listOf("399.0", id, "U1001"), listOf("price", "vipOrderId", "recommendId").map { p.getStringExtra(it) })
        server.markPaid(id)
        assertEquals("U1001", opens<BindMechanismScanActivity>(m, R.id.scan_img).getStringExtra("orderNum"))
        // Forcing the stored level of the referrer account to 0 does not change the outcome: the
        // tap still answers with the already-a-member toast.
        login("13900000002")
        waitFor { MMKVConstant.getLevel() == "3" }
        MMKVConstant.setLevel("0")
        toasts("您已是会员") { click(m, R.id.scan_img) }
    }

    // member code -> MineQRCodeActivity; open membership by isAdd and ReviewDetail
    @Test
    fun memberCodeAndOpenMembership() {
        // Signed out, the open-membership row leads to LoginActivity, and a member's code opens
        // MineQRCodeActivity.
        opens<LoginActivity>(mine(), R.id.open_vip_ly)
        opens<MineQRCodeActivity>(mine("13900000002"), R.id.vip_code_tv)
        val m = mine("13800000051")
        // With no order, and still while vipOrder's order is unpaid, the row opens
        // VipHomeActivity. Once that order is paid, it opens store choice with the order id.
        opens<VipHomeActivity>(m, R.id.open_vip_ly)
        val id = vipOrder(Intent().putExtra("recommendId", "U1001"))
        opens<VipHomeActivity>(m, R.id.open_vip_ly)
        server.markPaid(id)
        assertEquals(id, opens<ChooseMechanismScanActivity>(m, R.id.open_vip_ly).getStringExtra("orderNum"))
    }
}
