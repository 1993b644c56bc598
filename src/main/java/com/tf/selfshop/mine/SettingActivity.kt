/*
 * A settings screen whose one action besides back is logout. Logging out clears the stored login
 * state and token, blanks the Authorization header for later requests, broadcasts an event, then
 * closes the screen.
 */
package com.tf.selfshop.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hjq.http.EasyConfig
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.EventBusUtil
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.utils.MMKVConstant
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class SettingActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_setting

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "设置"
    }

    @Event(R.id.back_iv, R.id.logout_bt)
    private fun onClickEvent(v: View) {
        // The stored state and the request header are cleared before the event is sent, so both
        // are already empty by the time it goes out.
        if (v.id == R.id.logout_bt) {
            MMKVConstant.setUserLoginState(false)
            MMKVConstant.setUserToken("")
            EasyConfig.getInstance().addHeader("Authorization", "")
            // Mine refreshes on 1012.
            EventBusUtil.sendEvent(EventTo(1012))
        }
        // Both buttons end here: back just closes, and logout closes after clearing.
        finish()
    }

    companion object {
        fun actionStart(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
    }
}
