/*
 * Collects a new member's name, ID type and ID number, submits them, then opens the cashier for
 * the resulting VIP order. Submitting calls VipViewModel.initDataAddVip; its success triggers
 * initDataAddVipOrderApi, and the order id in that reply goes to PayCashRegisterActivity together
 * with this screen's price. The chosen ID type lives in the companion, so every instance shares
 * it, and init sets it back to "1" each time the screen starts.
 */
package cn.tofuls.cloudshop.app.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.tofuls.cloudshop.app.vip.viewmodel.VipViewModel
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.view.VipCardTypeDialog
import com.tf.selfshop.vip.PayCashRegisterActivity
import kotlinx.android.synthetic.main.activity_vip_message.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class VipMessageActivity : BaseActivity() {
    companion object {
        // Card type picked in VipCardTypeDialog: "1" ID card, "2" HK/Macau pass.
        var cardType = "1"

        /**
         * Only stores the type; the label on screen changes when an event with code 1019 reaches
         * receiveEvent.
         */
        fun setType(type: String) {
            cardType = type
        }

        /**
         * name and phone are the referrer's, price the VIP plan's.
         */
        fun actionStart(context: Context, name: String, phone: String, price: Double) {
            val intent = Intent(context, VipMessageActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("phone", phone)
            intent.putExtra("price", price)
            context.startActivity(intent)
        }
    }

    var vipViewModel: VipViewModel? = null
    var price = 0.0

    override fun getLayoutId() = R.layout.activity_vip_message

    override fun isRegisterEventBus() = true

    override fun receiveEvent(event: EventTo<*>) {
        if (event.code == 1019) card_type_tv.text = if (cardType == "2") "港澳通行证" else "身份证"
    }

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "填写会员信息"
        cardType = "1"
        // A missing price extra gives 0.0. A Double prints with its decimal part, so a price of 99
        // shows as ¥99.0 and reaches the cashier as "99.0".
        price = intent.getDoubleExtra("price", 0.0)
        price_tv.text = "¥$price"
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        // Member info saved -> VIP order for the referrer recorded by appAddVip -> cashier.
        vipViewModel?.addVipLiveData?.observe(this, Observer {
            vipViewModel?.initDataAddVipOrderApi(this, "")
        })
        vipViewModel?.addVipOrderLiveData?.observe(this, Observer {
            it?.vipOrderId?.let { id -> PayCashRegisterActivity.actionStart(this, price.toString(), id, "") }
        })
    }

    @Event(R.id.back_iv, R.id.card_type_ly, R.id.submit_bt)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_iv -> finish()
            R.id.card_type_ly -> VipCardTypeDialog(this).builder().show()
            // The referrer's name and phone come from the extras that actionStart put in, not from
            // the form.
            R.id.submit_bt -> vipViewModel?.initDataAddVip(
                this, cardType, real_name_et.text.toString(), id_number_et.text.toString(),
                intent.getStringExtra("name").toString(), intent.getStringExtra("phone").toString()
            )
        }
    }
}
