/*
 * Shows the VIP price to a logged-in user and hands it on to the referrer form. init asks
 * VipViewModel for the VIP list and observes the result; the observer stores the first entry's
 * price in price and puts it in price_tv. A tap on go_tv forwards that stored price to
 * VipRecommendActivity, so the amount sent is whatever the observer last wrote. The back button
 * only finishes this screen.
 */
package com.tf.selfshop.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.tofuls.cloudshop.app.vip.viewmodel.VipViewModel
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.user.LoginActivity
import com.tf.selfshop.utils.MMKVConstant
import kotlinx.android.synthetic.main.activity_vip_home.*
import org.xutils.view.annotation.Event

class VipHomeActivity : BaseActivity() {
    companion object {
        fun actionStart(context: Context, s: String) {
            // Comparing with true sends every result other than true to the login screen instead
            // of opening this one.
            if (MMKVConstant.isUserLoginState() == true){
                val intent = Intent(context, VipHomeActivity::class.java)
                intent.putExtra("s", s)
                context.startActivity(intent)
            }else
                LoginActivity.actionStart(context,"")
        }
    }
    var vipViewModel: VipViewModel? = null
    var price = 0.0
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_home
    }


    override fun init(savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes the view model to this activity, so the observer below
        // and the click handler share one instance.
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        // The request is started before the observer is attached; LiveData still delivers the
        // latest value once this activity is active, so an early result is not lost.
        vipViewModel?.initDataVipAll(this)
        // Only the first entry's price is kept. go_tv forwards whatever price holds, so it is 0.0
        // until the list has arrived, and while the list is empty or its first entry has no price.
        vipViewModel?.vipAllListLiveData?.observe(this, Observer {
            price = vipViewModel?.vipAllListLiveData!!.value?.getOrNull(0)?.price ?: 0.0
            price_tv.setText(price.toString())
        })


    }

    @Event(
        R.id.back_lv,
        R.id.go_tv
    )
    private fun onClickEvent(v: View) {
        when (v.id) {

            R.id.back_lv -> finish()
            // The price goes out as a Double extra, for example 99.0 if the first list entry cost
            // 99.0.
            R.id.go_tv -> VipRecommendActivity.actionStart(this, price)
        }
    }
}
