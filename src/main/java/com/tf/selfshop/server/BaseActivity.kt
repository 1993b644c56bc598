/*
 * Base for the app's screens: onCreate sets the subclass layout, binds annotated click handlers,
 * optionally registers for bus events, then calls init. It is also the request listener for
 * callbacks built with the activity. In that role it keeps one loading dialog up while any request
 * runs and toasts failures.
 */
package com.tf.selfshop.server

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.tf.selfshop.R
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.utils.EventBusUtil
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.view.LoadingView
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x

abstract class BaseActivity : AppCompatActivity(), OnHttpListener<Any> {

    private var mDialog: LoadingView? = null

    // 当前未结束的请求数，最后一个结束时才关闭加载框
    private var mDialogTotal = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Must follow setContentView so the ids exist, and come before init so handlers are bound.
        x.view().inject(this)
        if (isRegisterEventBus()) EventBusUtil.register(this)
        init(savedInstanceState)
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun init(savedInstanceState: Bundle?)

    /**
     * This value gates both register and unregister, so it must return the same answer throughout.
     */
    protected open fun isRegisterEventBus(): Boolean = false

    protected open fun receiveEvent(event: EventTo<*>) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: EventTo<*>) {
        receiveEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRegisterEventBus()) EventBusUtil.unregister(this)
    }

    override fun onStart(call: Call) {
        if (mDialog == null) {
            mDialog = LoadingView(this, R.style.CustomDialog)
            mDialog!!.setMessage("加载中")
            mDialog!!.setCancelable(false)
        }
        if (!mDialog!!.isShowing) mDialog!!.show()
        mDialogTotal++
    }

    override fun onFail(e: Exception) {
        ToastUtils.show(e.message)
    }

    override fun onSucceed(result: Any?) {
        if (result is HttpData<*>) ToastUtils.show(result.message)
    }

    override fun onEnd(call: Call) {
        // With two overlapping requests the starts take the count to 2. The first end leaves 1 and
        // the dialog up, and the second reaches 0 and closes it. The reset stops a stray end from
        // driving the count negative.
        if (--mDialogTotal <= 0) {
            mDialogTotal = 0
            mDialog?.dismiss()
        }
    }
}
