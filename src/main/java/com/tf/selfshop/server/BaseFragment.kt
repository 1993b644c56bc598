/*
 * Serves as an abstract base for fragments that inflates the subclass's layout, runs xUtils view
 * injection, calls the subclass's init and, if the subclass opts in, registers with EventBus.
 * Normal and sticky EventTo events arrive on the main thread and are passed to hooks that
 * subclasses can override. As an OnHttpListener, it shows a shared LoadingView when a request
 * starts and hides it when the request ends. A counter keeps the dialog up until the last
 * outstanding request finishes, and failures and HttpData successes are shown as toasts.
 */
package com.tf.selfshop.server

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.tf.selfshop.R
import com.tf.selfshop.homepage.adapter.ImageAdapter
import com.tf.selfshop.homepage.viewmodel.HomeCarouselApi
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.utils.EventBusUtil
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.view.LoadingView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import okhttp3.Call

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x

abstract class BaseFragment : Fragment(), OnHttpListener<Any>{

    protected var mContainer: View? = null

    private var mDialog: LoadingView? = null

    // 当前未结束的请求数，最后一个结束时才关闭加载框
    private var mDialogTotal = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container; injection and init below need mContainer set first.
        mContainer = inflater.inflate(getLayoutId(), null)
        x.view().inject(this, mContainer)
        // init runs after injection so subclasses can use injected views, and EventBus
        // registration comes after init so no event reaches a half-initialised fragment.
        init()
        // 注册 EventBus
        if (isRegisterEventBus()) {
            EventBusUtil.register(this)
        }
        return mContainer
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun init()

    /**
     * Subclasses return true to opt in; onDestroy calls this again to decide on unregistering, so
     * the answer must not change over the fragment's life.
     */
    protected open fun isRegisterEventBus(): Boolean {
        return false
    }

    protected open fun receiveEvent(event: EventTo<*>) {}

    protected open fun receiveStickyEvent(event: EventTo<*>) {}

    fun banner(
        banner: Banner<*, *>,
        bannerImage: List<HomeCarouselApi.ShopBean.CarouselListDTO?>
    ) {

        // The banner follows this fragment's lifecycle; the indicator is built with the host
        // activity, which is null while the fragment is detached.
        banner.addBannerLifecycleObserver(this) //添加生命周期观察者
            .setAdapter(ImageAdapter(bannerImage))
            .setIndicator(CircleIndicator(activity))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: EventTo<*>) {
        receiveEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStickyEventBusCome(event: EventTo<*>) {
        receiveStickyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this)
        }
    }



    override fun onStart(call: Call) {
        showDialog()
    }

    override fun onFail(e: java.lang.Exception) {
        // A message equal to "fail" produces no toast; every other message is passed to
        // ToastUtils.
        if (e.message.equals("fail")){

        }else{
            ToastUtils.show(e.message)
        }
    }

    override fun onSucceed(result: Any?) {
        // Only HttpData results toast their message; other result types are ignored, so subclasses
        // override this to use the data.
        if (result is HttpData<*>){
            ToastUtils.show(result.message)
        }
    }

    override fun onEnd(call: Call) {
        hideDialog()
    }

    fun hideDialog() {
        // With two requests running the count is 2: the first end only drops it to 1, and the
        // second end dismisses the dialog and drops it to 0; extra calls at 0 change nothing.
        if (mDialogTotal == 1) {
            if (null != mDialog && mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
        if (mDialogTotal > 0) {
            mDialogTotal--
        }
    }

    /**
     * 是否显示加载框
     */
    fun isShowDialog(): Boolean {
        return if (null != mDialog && mDialog!!.isShowing) {
            true
        } else {
            false
        }
    }


    /**
     * Builds the dialog lazily with the host activity and makes it non-cancelable, so only
     * hideDialog removes it; each call adds one to the count even when the dialog is already
     * visible.
     */
    fun showDialog() {
        if(mDialog == null) {
            mDialog = LoadingView(activity, R.style.CustomDialog)
            mDialog?.setMessage("加载中")
            mDialog?.setCancelable(false)
            mDialog?.setCanceledOnTouchOutside(false)
        }
        if(!mDialog!!.isShowing) {
            mDialog?.show()
        }
        mDialogTotal++
    }

}
