/*
 * First step of phone login: the user enters a phone number and asks for a code. When the view
 * model reports that the code was sent, this screen opens the next login screen with that number
 * and closes itself.
 */
package com.tf.selfshop.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hjq.toast.ToastUtils
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.user.viewmodel.UserViewModel
import kotlinx.android.synthetic.main.activity_login_code.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class LoginCodeActivity : BaseActivity() {
    private var userViewModel: UserViewModel? = null

    override fun getLayoutId() = R.layout.activity_login_code

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "登录/注册"
        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        // Code sent: LoginActivity takes the code for this phone.
        userViewModel?.codeLiveData?.observe(this, Observer {
            // The phone is read from the field again at this moment, not kept from the request.
            LoginActivity.actionStart(this, phone_et.text.toString())
            finish()
        })
    }

    @Event(R.id.back_iv, R.id.get_code_bt)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_iv -> finish()
            R.id.get_code_bt -> {
                // Only an empty field is refused; the number's format is not checked here.
                if (phone_et.text.isEmpty()) {
                    ToastUtils.show("请输入手机号")
                    return
                }
                // A failure never reaches codeLiveData, so the screen stays open for another try.
                userViewModel?.initDataCode(this, phone_et.text.toString())
            }
        }
    }

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, LoginCodeActivity::class.java))
        }
    }
}
