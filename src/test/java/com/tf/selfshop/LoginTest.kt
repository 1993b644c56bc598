/*
 * Robolectric test of signing in by SMS code, starting from the Mine tab against MallServer. It
 * goes from the name field to the phone screen and checks the empty-phone toast. On the code
 * screen it checks the countdown, a resend, a wrong code and then the right one. Last it checks
 * the stored token, the Authorization header, the name shown on Mine and the back button.
 */
package com.tf.selfshop

import android.content.Intent
import android.os.Looper
import android.widget.*
import com.hjq.http.EasyConfig
import com.tf.selfshop.user.*
import com.tf.selfshop.utils.*
import com.tf.selfshop.view.VerifyCodeView
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginTest : AppTest() {
    /**
     * Records the code of each EventTo posted while it is registered, in posting order.
     */
    class Events {
        val codes = mutableListOf<Int>()
        @Subscribe fun on(e: EventTo<*>) { codes += e.code }
    }

    // Mine's name -> code to a phone -> LoginActivity: countdown, resend, wrong code, right code logs in
    @Test
    fun logsInByCodeFromMine() {
        val phone = "13800000011"
        val m = start<MainActivity>(Intent().putExtra(MainActivity.TABINDEX, 1))
        click(m, R.id.name_tv)
        val c = start<LoginCodeActivity>(started()!!)
        click(c, R.id.get_code_bt)
        assertEquals("请输入手机号", toast())
        c.findViewById<EditText>(R.id.phone_et).setText(phone)
        click(c, R.id.get_code_bt)
        waitFor { c.isFinishing }
        val a = start<LoginActivity>(started()!!.also { assertEquals(phone, it.getStringExtra("phone")) })
        val t = a.findViewById<TextView>(R.id.authCode_tv)
        // Moving the clock on 10 s takes the 60 s countdown, running since the screen opened, to
        // 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("50秒后重新发送", t.text.toString())
        click(a, R.id.authCode_tv)
        waitFor { t.text.toString() == "60秒后重新发送" }
        val code = server.lastSms(phone)!!
        val v = a.findViewById<VerifyCodeView>(R.id.code_et)
        // Adds 1 to each digit mod 10, so every digit is wrong while the length stays the same;
        // e.g. 1909 becomes 2010.
        v.setText(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        waitFor { ShadowToast.showedToast("验证码错误") }
        assertFalse(a.isFinishing || MMKVConstant.isUserLoginState()!!)
        val ev = Events()
        EventBusUtil.register(ev)
        v.setText(code)
        waitFor { a.isFinishing }
        EventBusUtil.unregister(ev)
        assertEquals(listOf(101, 1005, 1012), ev.codes)
        assertTrue(MMKVConstant.isUserLoginState()!! && MMKVConstant.getUserToken()!!.length > 8)
        assertEquals(MMKVConstant.getUserToken(), EasyConfig.getInstance().headers["Authorization"])
        waitFor { m.findViewById<TextView>(R.id.name_tv).text.toString() == "用户$phone" }
        val b = start<LoginActivity>(Intent().putExtra("phone", phone))
        click(b, R.id.back_iv)
        assertTrue(b.isFinishing)
    }
}
