/*
 * Collects a referrer's name and phone and checks a verification code sent to that phone before
 * moving on in the VIP flow. authCode_tv asks VipViewModel to send a code and starts a countdown
 * on that view. go_tv asks the view model to verify the phone and code. When the verification
 * LiveData emits, the observer opens VipMessageActivity with the name and phone read from the
 * fields at that moment and the price received from VipHomeActivity.
 */
package com.tf.selfshop.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.tofuls.cloudshop.app.vip.VipMessageActivity
import cn.tofuls.cloudshop.app.vip.viewmodel.VipViewModel
import com.hjq.toast.ToastUtils
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.OnClickUtils
import kotlinx.android.synthetic.main.activity_vip_recommend.*
import org.xutils.view.annotation.Event

class VipRecommendActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_recommend
    }


    companion object {
        fun actionStart(context: Context, price: Double) {
            val intent = Intent(context, VipRecommendActivity::class.java)
            intent.putExtra("price", price)
            context.startActivity(intent)
        }
    }


    var vipViewModel: VipViewModel? = null
    var price = 0.0
    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.setText("填写推荐人信息")
        // The price comes from VipHomeActivity.actionStart and falls back to 0.0 when the extra is
        // absent.
        price = intent.getDoubleExtra("price", 0.0)
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)


        // The emitted value is not inspected: any emission opens the next screen. Changing a field
        // after tapping go_tv therefore changes what is forwarded.
        vipViewModel?.vipVerificationLiveData?.observe(this, Observer {

            VipMessageActivity.actionStart(this,name_et.text.toString(),phone_et.text.toString(),
                price)
        })
    }


    @Event(
        R.id.authCode_tv,
        R.id.back_lv,
        R.id.go_tv
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.authCode_tv -> {
                // Only emptiness is checked; the number's format is left to the server call.
                if (phone_et.getText().isNullOrEmpty()) {
                    ToastUtils.show("请输入推荐人真实手机号");
                    return
                }
                // The code is sent and the countdown started only when OnClickUtils.isFastClick()
                // returns true.
                if (OnClickUtils.isFastClick()) {
                    authCode_tv.sending()
                    // The countdown text comes from the ui_hint_countDown string resource.
                    authCode_tv.start(resources.getString(R.string.ui_hint_countDown))
                    vipViewModel?.initDataAppSendCodeLiveData(this, phone_et.getText().toString())

                }
            }

            R.id.go_tv->{
                // Name and code are both required here, but the name is not sent for verification;
                // it is only read later by the observer.
                if (name_et.getText().isNullOrEmpty()) {
                    ToastUtils.show("请输入推荐人真实姓名");
                    return
                }
                if (code_et.getText().isNullOrEmpty()) {
                    ToastUtils.show("请输入验证码");
                    return
                }
                // Verification uses the current phone and code fields, so a phone changed after
                // the code was sent is checked instead.
                vipViewModel?.initDataVipVerification(this,
                    phone_et.getText().toString(),code_et.getText().toString())
            }

            R.id.back_lv -> finish()
        }
    }
}
