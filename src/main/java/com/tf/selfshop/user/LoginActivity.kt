/*
 * Second step of login, where the user enters the verification code sent to the phone number
 * passed in the "phone" extra. init starts the resend countdown, gets the UserViewModel and
 * observes two results: each code resend restarts the countdown, and a successful login stores the
 * login state and token and then closes the screen. Finishing input in the code field starts the
 * login request. The click handler is bound through the xUtils @Event annotation.
 */
package com.tf.selfshop.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hjq.http.EasyConfig
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.user.viewmodel.UserViewModel
import com.tf.selfshop.utils.EventBusUtil
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.utils.MMKVConstant
import kotlinx.android.synthetic.main.activity_login.*
import org.xutils.view.annotation.Event

class LoginActivity:BaseActivity() {
    private var userViewModel: UserViewModel? = null


    @Event(R.id.back_iv,R.id.phone_tv,R.id.authCode_tv)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.phone_tv -> {
                finish()
            }
            R.id.back_iv -> finish()
            R.id.authCode_tv -> {
                authCode_tv.sending()
                // The !! relies on init having assigned the view model first. If the extra is
                // missing, toString on null sends the text "null".
                userViewModel!!.initDataCode(this, intent.getStringExtra("phone").toString())
            }
        }
    }
    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "登录/注册"
        phone_tv.text = "已发送至 ${intent.getStringExtra("phone")}"
        // Starts the countdown as soon as the screen opens, so the resend action is held back
        // until it runs out.
        authCode_tv.start(resources?.getString(R.string.ui_hint_countDown_again))


        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        title_center_textview.visibility = View.GONE
        userViewModel?.codeLiveData?.observe(this, Observer {
            authCode_tv.start(resources?.getString(R.string.ui_hint_countDown_again))
        })
        userViewModel?.codeLoginLiveData?.observe(this, Observer {
            MMKVConstant.setUserLoginState(true)
            // Reads the token from the LiveData's current value. A null token leaves the
            // previously stored token in place.
            userViewModel?.codeLoginLiveData?.value?.run {
                if (token != null) MMKVConstant.setUserToken(token)
            }
            // Uses the token from storage, so later requests send the newly saved token, or the
            // old one if none came back.
            EasyConfig.getInstance().addHeader("Authorization",MMKVConstant.getUserToken())
            finish()
            // Posts three EventTo codes to any subscribers after the screen finishes.
            EventBusUtil.sendEvent(EventTo(101))
            EventBusUtil.sendEvent(EventTo(1005))
            EventBusUtil.sendEvent(EventTo(1012))
        })
        code_et.addInputCompleteListener {
            userViewModel?.initDataCodeLoginLiveData(this, intent.getStringExtra("phone").toString(),code_et.content)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    companion object{
        /**
         * The "phone" key must match the extra that init and the click handler read.
         */
        fun actionStart(context: Context, phone: String){
            val intent=Intent(context,LoginActivity::class.java)
            intent.putExtra("phone",phone)
            context.startActivity(intent)
        }
    }
}
