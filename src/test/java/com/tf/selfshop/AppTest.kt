package com.tf.selfshop

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.hjq.http.EasyConfig
import com.tf.selfshop.stub.MallServer
import com.tf.selfshop.user.LoginActivity
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.view.VerifyCodeView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The tests' base: the mall server stand-in on loopback, the app pointed at it, and the host's part. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    companion object {
        lateinit var server: MallServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = MallServer.start(0)
            System.setProperty("selfshop.server", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshState() {
        // static state the last test may have left: a signed-in header and a billing answer
        EasyConfig.getInstance().headers.clear()
        PayTask.setResultStatus("6001")
    }

    /** Runs the main looper until [done] holds: replies come back on OkHttp's threads. */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    inline fun <reified T : Activity> start(intent: Intent = Intent()): T =
        Robolectric.buildActivity(T::class.java, intent.setClass(app, T::class.java)).setup().get()

    /** xUtils drops an @Event click that comes within 300 ms of the last one. */
    fun click(a: Activity, id: Int) {
        Thread.sleep(310)
        a.findViewById<View>(id).performClick()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The activity the app started last (and takes it off the list). */
    fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** Waits for the next activity the app starts, which must be a [T]. */
    inline fun <reified T : Activity> next(): Intent {
        var i: Intent? = null
        waitFor { i = started(); i != null }
        assertEquals(T::class.java.name, i!!.component!!.className)
        return i!!
    }

    inline fun <reified T : Activity> open(): T = start(next<T>())

    /** An app that answers Alipay's scheme, so PayUtils finds Alipay installed. */
    fun alipay() = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "alipay"; name = "Pay" } })

    /** Logs in through LoginActivity with the code the stand-in's SMS carried. */
    fun login(phone: String = "13800000001") {
        val token = MMKVConstant.getUserToken()
        val a = start<LoginActivity>(Intent().putExtra("phone", phone))
        val before = server.lastSms(phone)
        click(a, R.id.authCode_tv)
        waitFor { server.lastSms(phone) != before }
        a.findViewById<VerifyCodeView>(R.id.code_et).setText(server.lastSms(phone))
        waitFor { MMKVConstant.isUserLoginState() == true && MMKVConstant.getUserToken() != token }
        while (started() != null) continue
    }
}
