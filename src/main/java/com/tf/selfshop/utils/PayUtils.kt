/*
 * Starts an Alipay payment off the main thread and sends the user to a follow-up screen based on
 * the result. payV2 stores the activity, pay type and order number in shared object fields, runs
 * PayTask.payV2 on a new thread, and posts the result map to mHandler. The handler reads those
 * fields to pick the next screen and, whatever the outcome, sends event 1016. The fields hold one
 * payment at a time, and each payV2 call replaces them.
 */
package com.tf.selfshop.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.hjq.toast.ToastUtils
import com.tf.selfshop.order.OrderActivity
import com.tf.selfshop.order.OrderDetailsActivity
import com.tf.selfshop.vip.BindMechanismScanActivity

object PayUtils {
    /**
     * Picks the follow-up: 3 is the membership purchase flow, 2 opens order details, and any other
     * value opens the order list.
     */
    private var payType: Int = 0
    private const val SDK_PAY_FLAG = 1
    private var currentActivity: Activity? = null
    private var orderSn: String = ""
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The map is the one PayTask.payV2 returned inside payV2's runnable; PayResult
                    // exposes its resultStatus.
                    val result = PayResult(msg.obj as Map<String, String>)
                    val resultStatus: String = result.resultStatus

                    // On success, type 3 passes orderSn to BindMechanismScanActivity; in both
                    // branches, other types open the order list with argument 2 on success and 1
                    // on failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        when (payType) {
                            3 -> currentActivity?.let { BindMechanismScanActivity.actionStart(it, orderSn) }
                            2 -> currentActivity?.let { OrderDetailsActivity.actionStart(it, "") }
                            else -> currentActivity?.let { OrderActivity.actionStart(it, 2) }
                        }
                        // 判断resultStatus 为9000则代表支付成功
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        when (payType) {
                            3 -> {
                                ToastUtils.show("会员购买支付失败,请重新支付")
                            }
                            2 -> currentActivity?.let { OrderDetailsActivity.actionStart(it, "") }
                            else -> currentActivity?.let { OrderActivity.actionStart(it, 1) }
                        }
                    }
                    EventBusUtil.sendEvent(EventTo(1016))
                }
            }
        }
    }

    fun payV2(activity: Activity?, orderContent: String, types: Int, orderSns: String){
        // activity must be non-null: for null the let yields null and the !! throws before the
        // install check runs.
        if (activity?.let { checkAliPayInstalled(it) }!!) {
            currentActivity = activity
            payType = types
            orderSn = orderSns
            val payRunnable = Runnable {
                val alipay = PayTask(activity)
                // PayTask.payV2 blocks until the user leaves Alipay, which is why this runs on its
                // own thread and hands its result back through the handler.
                val result: Map<String, String> = alipay.payV2(orderContent, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }

            val payThread = Thread(payRunnable)
            payThread.start()
        } else{
            ToastUtils.show("请安装支付宝")
        }
    }

    /**
     * 检测是否安装支付宝
     *
     * @param context context
     * @return true 为安装了，false为未安装
     */
    private fun checkAliPayInstalled(context: Context): Boolean {
        // Asks the package manager whether any activity handles the alipays scheme; a null
        // component means nothing installed can open it.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

}
