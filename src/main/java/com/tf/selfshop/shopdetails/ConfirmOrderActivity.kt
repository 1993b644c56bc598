/*
 * Shows an order-confirmation screen for products passed in by intent, lets the user choose a
 * delivery address and payment option, then submits the order and starts payment. init reads the
 * extras, asks ConfirmOrderViewModel for order details and observes two LiveData streams. Detail
 * results refresh the address, item list and totals through initDataUI, and pay results hand
 * orderContent to PayUtils.payV2. addressSn is state shared by initDataUI and the 1008 address
 * event, and it is sent when the pay button is tapped.
 */
package com.tf.selfshop.shopdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tf.selfshop.R
import com.tf.selfshop.address.AddressListActivity
import com.tf.selfshop.address.api.AddressListApi
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.shopdetails.api.ConfirmOrderApi
import com.tf.selfshop.shopdetails.api.ConfirmOrderPayApi
import com.tf.selfshop.shopdetails.viewmodel.ConfirmOrderViewModel
import com.tf.selfshop.user.LoginCodeActivity
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.utils.PayUtils
import com.tf.selfshop.view.CommonTextView
import java.io.Serializable
import org.xutils.view.annotation.Event

class ConfirmOrderActivity : BaseActivity() {
    private var adapter: ConfirmAdapter? = null
    private var confirmOrderViewModel: ConfirmOrderViewModel? = null
    var list: List<ConfirmOrderApi.ShopListDTO>? = null
    /**
     * Starts as an empty list so that the non-null assertion at adapter creation succeeds before
     * any data arrives. initDataUI later replaces it with the server's appOrderItems, which may be
     * null.
     */
    private var shopList: List<ConfirmOrderApi.Bean.AppOrderItemsDTO>? = ArrayList()
    /**
     * Set by the payment-option clicks: 1 when the WeChat checkbox becomes checked, and 2 when the
     * other option is selected.
     */
    private var payType: Int? = 0

    private var sumbitType: String = ""
    private var addressSn: String = ""


    /**
     * Turning this on routes EventTo messages to receiveEvent.
     */
    override fun isRegisterEventBus() = true

    companion object {
        //已登录进入确认订单，否则跳转登录
        fun actionStart(
            context: Context, shopList: List<ConfirmOrderApi.ShopListDTO>,
            sumbitType: String
        ) {
            // Only an explicit true opens the screen; false or null goes to the login screen
            // instead.
            if (MMKVConstant.isUserLoginState() == true) {
                val intent = Intent(context, ConfirmOrderActivity::class.java)
                // The cast makes the list storable as a Serializable extra, and init casts it
                // back.
                intent.putExtra("shopList", shopList as Serializable)
                intent.putExtra("sumbitType", sumbitType)
                context.startActivity(intent)
            } else {
                LoginCodeActivity.actionStart(context)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order
    }


    override fun init(savedInstanceState: Bundle?) {
        // A missing extra becomes the text "null" rather than a Kotlin null.
        sumbitType = intent.getStringExtra("sumbitType").toString()
        // Throws if the extra is missing or is not a MutableList, because the cast is unchecked
        // for null.
        list = intent.getSerializableExtra("shopList") as MutableList<ConfirmOrderApi.ShopListDTO>
        findViewById<TextView>(R.id.title_center_textview).text = "确认订单"
        confirmOrderViewModel = ViewModelProvider(this).get(ConfirmOrderViewModel::class.java)
        // The result arrives later through confirmDetailsLiveData, not as a return value.
        confirmOrderViewModel?.initDataConfirmDetails(this, list)


        confirmOrderViewModel?.confirmDetailsLiveData?.observe(this, Observer {
            initDataUI(confirmOrderViewModel?.confirmDetailsLiveData?.value)
        })

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // The adapter starts with the empty list; initDataUI fills it through setList once details
        // arrive.
        adapter = ConfirmAdapter(shopList!!.toMutableList())
        adapter?.animationEnable = true
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Only a non-null orderContent starts payment, with the fixed arguments 1 and "".
        confirmOrderViewModel?.confirmDetailsPayLiveData?.observe(this, Observer {
            val orderContent =
                confirmOrderViewModel?.confirmDetailsPayLiveData?.getValue()?.orderContent
            if (orderContent != null) {
                PayUtils.payV2(this, orderContent, 1, "")
            }
        })
    }

    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
            // 选择收货地址后返回
            1008 -> {
                // Assumes data1 is an AddressListApi.Bean; any other type throws
                // ClassCastException.
                val bean = event.data1 as AddressListApi.Bean
                addressSn = bean.sn
                findViewById<CommonTextView>(R.id.name_tv).text = bean.signName
                findViewById<TextView>(R.id.phone_tv).text = bean.signPhone
                findViewById<TextView>(R.id.address_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.address_tv).text = bean.city
                findViewById<TextView>(R.id.address_tv).text =
                    "送至：" + bean.province + bean.city + bean.district + bean.street + bean.addressDetails
            }
            // 关闭确认订单页
            1016 -> {
                finish()
            }
        }
    }

    private fun initDataUI(value: ConfirmOrderApi.Bean?) {
        // With no address, addressSn becomes "" and that value is what the pay request sends.
        addressSn = value?.address?.sn ?: ""
        shopList = value?.appOrderItems
        if (value?.address != null) {
            findViewById<CommonTextView>(R.id.name_tv).text = value.address?.signName
            findViewById<TextView>(R.id.phone_tv).text = value.address?.signPhone
            findViewById<TextView>(R.id.address_tv).text =
                "送至：" + value.address?.province + value.address?.city + value.address?.district + value.address?.street + value.address?.addressDetails
            findViewById<TextView>(R.id.address_tv).visibility = View.VISIBLE
        } else {
            findViewById<CommonTextView>(R.id.name_tv).text = "添加收货地址"
            findViewById<TextView>(R.id.phone_tv).text = ""
            findViewById<TextView>(R.id.address_tv).text = ""
            findViewById<TextView>(R.id.address_tv).visibility = View.GONE
        }
        adapter?.setList(shopList)
        // If value is null, string concatenation yields "¥null".
        findViewById<CommonTextView>(R.id.priceSum_tv).text = "¥" + value?.priceSum
        findViewById<CommonTextView>(R.id.freightSum_tv).text = "¥" + value?.freightSum
        findViewById<CommonTextView>(R.id.payableAmount_tv).text = value?.payableAmount
    }


    /**
     * The xUtils Event annotation binds clicks on every listed view id to onClickEvent.
     */
    @Event(
        value = [R.id.address_ly, R.id.cartPay_tv, R.id.zfb_tv, R.id.zfbCheck_tv, R.id.wx_tv,R.id.wxCheck_tv,R.id.back_iv],
        type = View.OnClickListener::class
    )
    private fun onClickEvent(btn: View) {
        when (btn.id) {
            R.id.address_ly -> {
                AddressListActivity.actionStart(this, true)
            }
            R.id.cartPay_tv -> {
                // Pay items are built from the intent list, not the server's appOrderItems. Each
                // entry copies goodsSkuSn, quantity and goodsSn in the order the ShopListDTO
                // constructor takes them.
                val payList: MutableList<ConfirmOrderPayApi.ShopListDTO?> = ArrayList<ConfirmOrderPayApi.ShopListDTO?>()
                for (i in this.list!!.indices) {
                    payList.add(
                        ConfirmOrderPayApi.ShopListDTO(
                            this.list!![i].goodsSkuSn,
                            this.list!![i].quantity,this.list!![i].goodsSn
                        )
                    )
                }
                confirmOrderViewModel?.initDataConfirmPayDetails(
                    this,
                    "ali_pay",
                    addressSn,
                    payList,
                    sumbitType
                )
            }

            // Selecting this option always checks check_zfb and unchecks check_wx, so only one box
            // stays checked.
            R.id.zfb_tv, R.id.zfbCheck_tv -> {
                payType = 2
                findViewById<CheckBox>(R.id.check_wx).isChecked = false
                findViewById<CheckBox>(R.id.check_zfb).isChecked = true
            }
            R.id.wx_tv, R.id.wxCheck_tv -> {
                // Tapping the WeChat option toggles it. If check_wx is already checked, selection
                // moves back to check_zfb with payType 2; otherwise WeChat becomes selected with
                // payType 1.
                if(findViewById<CheckBox>(R.id.check_wx).isChecked){
                    payType = 2
                    findViewById<CheckBox>(R.id.check_wx).isChecked = false
                    findViewById<CheckBox>(R.id.check_zfb).isChecked = true
                }else{
                    payType = 1
                    findViewById<CheckBox>(R.id.check_wx).isChecked = true
                    findViewById<CheckBox>(R.id.check_zfb).isChecked = false
                }

            }
            R.id.back_iv ->{
                finish()
            }

        }
    }
}
