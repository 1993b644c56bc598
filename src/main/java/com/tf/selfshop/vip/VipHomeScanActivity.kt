/*
 * Shows the VIP price on the same layout as VipHomeActivity, but here a tap on go_tv creates a VIP
 * order for the recommendId passed in. A first observer keeps the first list entry's price. A
 * second observer waits for the order result and opens PayCashRegisterActivity with that price as
 * text, the new order id and recommendId. Because price is read when the order arrives, an order
 * that comes back before the list does is paid at 0.0.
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

class VipHomeScanActivity : BaseActivity() {
    companion object {
        fun actionStart(context: Context, recommendId: String) {
            // Every result other than true opens the login screen instead, and the recommendId is
            // not passed there.
            if (MMKVConstant.isUserLoginState() == true){
                val intent = Intent(context, VipHomeScanActivity::class.java)
                intent.putExtra("recommendId", recommendId)
                context.startActivity(intent)
            }else
                LoginActivity.actionStart(context,"")
        }
    }
    var vipViewModel: VipViewModel? = null
    var price = 0.0
    var recommendId=""
    override fun getLayoutId(): Int {
        return R.layout.activity_vip_home
    }


    override fun init(savedInstanceState: Bundle?) {
        // If the extra is missing, getStringExtra gives null and Kotlin's toString turns it into
        // the text "null", not an empty string.
        recommendId = intent.getStringExtra("recommendId").toString()
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        vipViewModel?.initDataVipAll(this)
        // Keeps the first entry's price, 0.0 when the list is empty or that entry has none; this is
        // the amount later handed to the cash register.
        vipViewModel?.vipAllListLiveData?.observe(this, Observer {
            price = vipViewModel?.vipAllListLiveData!!.value?.getOrNull(0)?.price ?: 0.0
            price_tv.setText(price.toString())
        })

        // The cash register opens only when the order result carries a non-null vipOrderId; a
        // result without one does nothing here.
        vipViewModel?.addVipOrderLiveData?.observe(this, Observer {
            vipViewModel?.addVipOrderLiveData?.value?.vipOrderId?.let { it1 ->
                PayCashRegisterActivity.actionStart(this, price.toString(),
                    it1,recommendId)
            }
        })
    }

    @Event(
        R.id.back_lv,
        R.id.go_tv
    )
    private fun onClickEvent(v: View) {
        when (v.id) {

            R.id.back_lv -> finish()
            // Each tap sends a new order request, and each result that has an id opens another
            // cash register screen.
            R.id.go_tv -> vipViewModel?.initDataAddVipOrderApi(this,recommendId)
        }
    }
}
