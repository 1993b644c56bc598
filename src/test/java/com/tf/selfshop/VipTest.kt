/*
 * Exercises the membership screens one at a time: plan price, referrer check with an SMS code,
 * member details, the cashier with its countdown and Alipay results, binding to a member store,
 * the result page, the member QR code and the loading dialog. cashier logs in, opens the
 * scan-based plan screen and goes on to the cashier, leaving an unpaid order with referrer U1001.
 * The test server's markPaid then moves that order on to binding. The tests check each screen's
 * toasts and the extras of the activity it starts.
 */
package com.tf.selfshop

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.tofuls.cloudshop.app.vip.VipMessageActivity
import cn.tofuls.cloudshop.app.vip.viewmodel.VipViewModel
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.tf.selfshop.user.LoginActivity
import com.tf.selfshop.utils.EventBusUtil
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.view.LoadingView
import com.tf.selfshop.vip.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipTest : AppTest() {
    /**
     * The referrer's phone. SMS codes for the referrer step go to it, and qrCode logs in with it
     * as the member who owns the code.
     */
    private val ref = "13900000002"

    fun Activity.put(id: Int, s: String?) = findViewById<TextView>(id).setText(s)
    fun Activity.extra(k: String) = intent.getStringExtra(k)
    fun says(s: String) = waitFor { toast() == s }
    /**
     * Waits until MMKVConstant holds a level, so that later taps see the account's state.
     */
    fun mine() = start<MainActivity>(Intent().putExtra(MainActivity.TABINDEX, 1))
        .also { waitFor { MMKVConstant.getLevel() != null } }

    /**
     * Opens member details with the referrer's name, phone and price 399.0.
     */
    fun message() = start<VipMessageActivity>(Intent().putExtra("name", "王芳").putExtra("phone", ref).putExtra("price", 399.0))

    fun cashier(phone: String): PayCashRegisterActivity {
        login(phone)
        val a = start<VipHomeScanActivity>(Intent().putExtra("recommendId", "U1001"))
        waitFor { a.text(R.id.price_tv) == "399.0" }
        click(a, R.id.go_tv)
        return open()
    }

    @Test
    fun vipHome() {
        // Opening the plan screen while signed out leads to login first.
        VipHomeActivity.actionStart(start<MainActivity>(), "")
        next<LoginActivity>()
        login("13800000015")
        click(mine(), R.id.open_vip_ly)
        val a = open<VipHomeActivity>()
        waitFor { a.text(R.id.price_tv) == "399.0" }
        click(a, R.id.go_tv)
        // The plan price is passed on to the referrer screen as a double.
        assertEquals(399.0, open<VipRecommendActivity>().intent.getDoubleExtra("price", 0.0), 0.0)
        // an empty plan list leaves both screens open at price 0.0
        for (e in listOf(a, start<VipHomeScanActivity>(Intent().putExtra("recommendId", "U1001")))) {
            waitFor { e.text(R.id.price_tv) == "399.0" }
            // setValue delivers on the spot here, so the label is checked without waiting.
            ViewModelProvider(e)[VipViewModel::class.java].vipAllListLiveData.value = listOf()
            assertEquals("0.0", e.text(R.id.price_tv))
        }
    }

    @Test
    fun referrer() {
        val a = start<VipRecommendActivity>(Intent().putExtra("price", 399.0))
        // Asking for a code with no phone is refused before any request.
        click(a, R.id.authCode_tv)
        assertEquals("请输入推荐人真实手机号", toast())
        a.put(R.id.phone_et, ref)
        // The last code sent to the referrer is kept, so the second request can be shown to
        // replace it.
        val sms = server.lastSms(ref)
        Thread.sleep(1000)
        click(a, R.id.authCode_tv)
        says("验证码已发送")
        assertNotEquals(sms, server.lastSms(ref))
        // The go button checks the name, then the code, each with its own toast, and a wrong code
        // starts nothing.
        click(a, R.id.go_tv)
        assertEquals("请输入推荐人真实姓名", toast())
        a.put(R.id.name_et, "王芳")
        click(a, R.id.go_tv)
        assertEquals("请输入验证码", toast())
        a.put(R.id.code_et, "x")
        click(a, R.id.go_tv)
        says("验证码错误")
        assertNull(started())
        // The code the server last sent lets the step pass, carrying the name and phone on.
        a.put(R.id.code_et, server.lastSms(ref))
        click(a, R.id.go_tv)
        val m = open<VipMessageActivity>()
        assertEquals(listOf("王芳", ref), listOf(m.extra("name"), m.extra("phone")))
        assertEquals("¥399.0", m.text(R.id.price_tv))
    }

    @Test
    fun memberInfo() {
        login("13800000017")
        val a = message()
        // The card type comes from a dialog, and picking the Hong Kong and Macau pass sets the
        // label.
        click(a, R.id.card_type_ly)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.HK_card_tv).performClick()
        assertEquals("港澳通行证", a.text(R.id.card_type_tv))
        a.put(R.id.real_name_et, "李四")
        a.put(R.id.id_number_et, "H1234567")
        click(a, R.id.submit_bt)
        // Submitting the details opens the cashier with the price as a string.
        assertEquals("399.0", open<PayCashRegisterActivity>().extra("price"))
    }

    @Test
    fun scanOrder() {
        val c = cashier("13800000018")
        assertEquals(listOf("399.0", "U1001"), listOf(c.extra("price"), c.extra("recommendId")))
        // The cashier gets the price, the referrer and a new order id starting with VO.
        assertTrue(c.extra("vipOrderId")!!.startsWith("VO"))
    }

    @Test // the countdown from closeOrderTime
    fun cashierPays() {
        val c = cashier("13800000019")
        // Parses mm:ss into seconds; for example, 14:59 gives 14*60+59 = 899.
        fun left() = c.text(R.id.time_tv).split(":").let { it[0].toInt() * 60 + it[1].toInt() }
        waitFor { c.text(R.id.time_tv).isNotEmpty() }
        val t = left()
        // A new order shows 15:00, or 14:59 if a tick has already run.
        assertTrue(t in 899..900)
        // Advancing the main looper by 60 seconds must take exactly 60 off the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(t - 60, left())
        assertEquals("399.0", c.text(R.id.payableAmount_tv))
        alipay()
        // With PayTask's default unpaid status, payment fails with a toast, and the pay string the
        // view model got contains the order id.
        click(c, R.id.now_pay_bt)
        says("会员购买支付失败,请重新支付")
        val pay = ViewModelProvider(c).get(VipViewModel::class.java).vipAliPayLiveData.value!!.data
        assertTrue(pay.contains(c.extra("vipOrderId")!!))
        // Status 9000 goes on to binding with referrer U1001 as orderNum, and event 1021 then
        // finishes the cashier.
        PayTask.setResultStatus("9000")
        click(c, R.id.now_pay_bt)
        assertEquals("U1001", open<BindMechanismScanActivity>().extra("orderNum"))
        EventBusUtil.sendEvent(EventTo(1021))
        assertTrue(c.isFinishing)
    }

    @Test // name checks, step routing
    fun bind() {
        val id = cashier("13800000020").extra("vipOrderId")
        val main = mine()
        // While the order is unpaid, the profile's scan opens its cashier. Once it is paid, scan
        // opens binding with the store loaded for it.
        click(main, R.id.scan_img)
        assertEquals(id, open<PayCashRegisterActivity>().extra("vipOrderId"))
        server.markPaid(id)
        click(main, R.id.scan_img)
        val b = open<BindMechanismScanActivity>()
        waitFor { b.text(R.id.four_tv) == "会员店：福田会员店" }
        // An empty name and a one-character name are refused with different toasts, while the
        // choose link works before the name is valid.
        click(b, R.id.go_region_ly)
        assertEquals("请输入您的真实姓名", toast())
        b.put(R.id.register_name_edt, "李")
        click(b, R.id.go_region_ly)
        assertEquals("不少于两个字符", toast())
        click(b, R.id.go_choose_ly)
        assertEquals("U1001", open<ChooseMechanismScanActivity>().extra("orderNum"))
        b.put(R.id.register_name_edt, "李四")
        click(b, R.id.go_region_ly)
        // A two-character name completes binding, and the profile then shows the VIP level.
        open<VipResultActivity>()
        waitFor { main.text(R.id.vip_level_tv) == "VIP会员" }
    }

    @Test
    fun choose() {
        server.markPaid(cashier("13800000021").extra("vipOrderId"))
        val a = start<ChooseMechanismScanActivity>(Intent().putExtra("orderNum", "U1001"))
        // Searching 天河 in the store dialog must leave one row. Tapping that row closes the dialog
        // and sets the store.
        click(a, R.id.go_choose_ly)
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.search_name).setText("天河")
        d.findViewById<View>(R.id.search_button).performClick()
        val r = d.findViewById<RecyclerView>(R.id.recycler)
        waitFor { r.childCount == 1 }
        r.getChildAt(0).performClick()
        assertFalse(d.isShowing)
        assertEquals("会员店：天河会员店", a.text(R.id.four_tv))
        // A single space counts as an empty name.
        a.put(R.id.register_name_edt, " ")
        click(a, R.id.go_region_ly)
        assertEquals("请输入您的真实姓名", toast())
        a.put(R.id.register_name_edt, "李四")
        click(a, R.id.go_region_ly)
        open<VipResultActivity>()
    }

    @Test
    fun result() {
        val a = start<VipResultActivity>()
        // Both the home button and the back view return to MainActivity on tab 0.
        for (id in listOf(R.id.success_home, R.id.back_lv)) {
            click(a, id)
            assertEquals(0, next<MainActivity>().getIntExtra(MainActivity.TABINDEX, -1))
        }
    }

    @Test // the QR payload
    fun qrCode() {
        login(ref)
        click(mine(), R.id.vip_code_tv)
        val q = open<MineQRCodeActivity>()
        assertEquals("推荐人王芳", q.text(R.id.name_tv))
        // The image may appear after the screen opens, so the test waits for it before decoding
        // its pixels with zxing.
        waitFor { q.qrImage != null }
        val b = q.qrImage!!
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        val qr = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
        // The payload is JSON with the referrer id and the app type, the same shape the scan test
        // feeds the profile's scanner.
        val json = JsonParser.parseString(qr).asJsonObject
        assertEquals(listOf("U1001", "TongFu"), listOf(json["recommendId"].asString, json["appType"].asString))
        // Saving must write a single PNG into the app's pictures folder that decodes as an image;
        // the share tap only has to run without failing.
        click(q, R.id.save_tv)
        val f = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        val png = f.readBytes()
        assertTrue(f.name.endsWith(".png") && BitmapFactory.decodeByteArray(png, 0, png.size).width > 0)
        click(q, R.id.share_tv)
    }

    @Test
    fun loading() {
        login("13800000024")
        val a = message()
        // Submitting without a name and number gives a toast, and the loading dialog, kept for
        // later checks, is not showing.
        click(a, R.id.submit_bt)
        says("请填写真实姓名和证件号码")
        val d = ShadowDialog.getLatestDialog() as LoadingView
        assertFalse(d.isShowing)
        a.put(R.id.real_name_et, "李四")
        a.put(R.id.id_number_et, "H1234567")
        val main = shadowOf(Looper.getMainLooper())
        // The tap runs inside a block synchronized on server, and the dialog must be showing once
        // the main looper has idled.
        synchronized(server) {
            click(a, R.id.submit_bt)
            main.idle()
            assertTrue(d.isShowing)
        }
        // Polls until the main looper has a task queued, then runs just that one. The dialog is
        // still showing after it and closes only once the cashier has started.
        while (main.isIdle) Thread.sleep(5)
        main.runOneTask()
        assertTrue(d.isShowing)
        next<PayCashRegisterActivity>()
        assertFalse(d.isShowing)
    }
}
