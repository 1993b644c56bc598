/*
 * Checkout screen for a VIP order: actionStart passes price, vipOrderId and recommendId as extras,
 * and init reads them and shows the price. init then asks VipViewModel for the order's closing
 * time, which drives a countdown that ticks once a second. The pay button asks the view model for
 * payment data for the same order id, and that data is handed to PayUtils.payV2 together with
 * recommendId. An event with code 1021 finishes the screen, and onDestroy cancels the countdown.
 */
package com.tf.selfshop.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.tofuls.cloudshop.app.vip.viewmodel.VipViewModel

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.Constant
import com.tf.selfshop.utils.DateAndTimeUtil
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.utils.PayUtils

import kotlinx.android.synthetic.main.activity_pay_cash_register.*

class PayCashRegisterActivity : BaseActivity() {

    private var vipViewModel: VipViewModel? = null
    private var price: String = ""
    private var recommendId: String = ""
    var api: IWXAPI? = null
    // Set to 1 by tapping wx_ly and to 2 by tapping zfb_ly; init starts it at 2.
    private var payWay: Int = 1
    private var vipOrderId: String = ""
    var timer: CountDownTimer? = null


    override fun isRegisterEventBus(): Boolean {
        return true
    }

    // Event code 1021 closes the screen, and every other code is ignored.
    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            1021 -> {
                finish()
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "收银台"
        // For a missing extra, getStringExtra returns null, and toString then gives the text
        // "null" rather than an empty string.
        vipOrderId = intent.getStringExtra("vipOrderId").toString()
        price = intent.getStringExtra("price").toString()
        recommendId = intent.getStringExtra("recommendId").toString()
        payableAmount_tv.text = price
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)

        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true)
        api?.registerApp(Constant.APP_ID)
        // The wx_ly row is hidden and the zfb_ly row is shown as selected, which matches payWay =
        // 2.
        wx_ly.visibility = View.GONE
        img_wx.setImageResource(R.mipmap.checkbox_normal)
        img_zfb.setImageResource(R.mipmap.checkbox_selected)
        payWay = 2

        // This fetch starts the countdown, through the orderTimeData observer below.
        vipViewModel?.initDataOrderTimeData(this, vipOrderId)

        now_pay_bt.setOnClickListener {
            // Only a payWay other than 1 sends a request, and its result comes back through
            // vipAliPayLiveData.
            if (payWay != 1) {
                vipViewModel?.initDataVipAliPay(this, vipOrderId)
            }
        }

        title_left_imageview.setOnClickListener {
            finish()
        }

        wx_ly.setOnClickListener {
            img_wx.setImageResource(R.mipmap.checkbox_selected)
            img_zfb.setImageResource(R.mipmap.checkbox_normal)
            payWay = 1
        }

        zfb_ly.setOnClickListener {
            img_wx.setImageResource(R.mipmap.checkbox_normal)
            img_zfb.setImageResource(R.mipmap.checkbox_selected)
            payWay = 2
        }


        // closeOrderTime is in seconds and the timer counts down in milliseconds, ticking once a
        // second. For example, 900 gives 900000 ms. A null value or a null closeOrderTime throws.
        // A new value replaces the running countdown; onDestroy cancels it.
        vipViewModel?.orderTimeData?.observe(this, Observer {
            timer?.cancel()
            timer = object :
                CountDownTimer(
                    vipViewModel?.orderTimeData?.value?.closeOrderTime!! * 1000,
                    1000
                ) {
                override fun onTick(millisUntilFinished: Long) {
                    // DateAndTimeUtil.OrderTimeS formats the remaining milliseconds for display.
                    time_tv.text = DateAndTimeUtil.OrderTimeS(millisUntilFinished) + ""
                }

                override fun onFinish() {
                    if (timer != null) {
                        timer!!.cancel()
                    }
                }
            }.start()
        })

        vipViewModel?.vipAliPayLiveData?.observe(this, Observer {
            // If data is null, the screen stays as it is; otherwise the text form of data is
            // passed to payV2 with 3 and recommendId.
            val data = vipViewModel?.vipAliPayLiveData!!.value?.data
            if (data != null) {
                PayUtils.payV2(
                    this,
                    data.toString(),
                    3,
                    recommendId
                )
            }
        })
    }

    // Stops the countdown so that its ticks no longer write to time_tv after the screen is
    // destroyed.
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_cash_register
    }

    companion object {
        /**
         * The three strings become the extras that init reads back under the same keys.
         */
        fun actionStart(
            context: Context, price: String,vipOrderId: String,recommendId: String
        ) {
            val intent = Intent(context, PayCashRegisterActivity::class.java)
            intent.putExtra("price", price)
            intent.putExtra("vipOrderId", vipOrderId)
            intent.putExtra("recommendId", recommendId)
            context.startActivity(intent)
        }
    }
}
