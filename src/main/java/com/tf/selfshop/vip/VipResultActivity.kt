/*
 * Final screen of the VIP flow, opened only for a logged-in user and otherwise replaced by the
 * login screen. It sets nothing up in init; its only job is to send the user back to MainActivity.
 * Both the home and back buttons start MainActivity with TABINDEX set to 0, and neither handler
 * finishes this activity itself.
 */
package com.tf.selfshop.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tf.selfshop.MainActivity
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.user.LoginActivity
import com.tf.selfshop.utils.MMKVConstant
import org.xutils.view.annotation.Event

class VipResultActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_result
    }
    companion object {
        fun actionStart(context: Context, s: String) {
            if (MMKVConstant.isUserLoginState() == true){
                val intent = Intent(context, VipResultActivity::class.java)
                intent.putExtra("s", s)
                context.startActivity(intent)
            }else
                LoginActivity.actionStart(context,"")
        }
    }

    override fun init(savedInstanceState: Bundle?) {

    }

    @Event(
        R.id.success_home,
        R.id.back_lv
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            // This branch and the back branch build the same intent, so both buttons lead to the
            // same place.
            R.id.success_home-> {
                var intent = Intent(this, MainActivity::class.java);
                // MainActivity is started with TABINDEX 0, requesting the tab at index 0.
                intent.putExtra(MainActivity.TABINDEX, 0);
                startActivity(intent);
            }
            R.id.back_lv->{
                var intent = Intent(this, MainActivity::class.java);
                intent.putExtra(MainActivity.TABINDEX, 0);
                startActivity(intent);
            }

        }
    }
}
