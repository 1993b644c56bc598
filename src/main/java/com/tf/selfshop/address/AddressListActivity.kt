/*
 * Shows the user's delivery addresses and adds new ones from a form on the same screen. load
 * fetches the list and replaces the adapter's data. Adding posts the form and calls load again on
 * success, so the new entry appears where the server places it. When the screen is started with
 * choose set, tapping a row sends that address as event 1008 and closes the screen; otherwise taps
 * do nothing.
 */
package com.tf.selfshop.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.R
import com.tf.selfshop.address.api.AddressAddApi
import com.tf.selfshop.address.api.AddressListApi
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.EventBusUtil
import com.tf.selfshop.utils.EventTo
import kotlinx.android.synthetic.main.activity_address_list.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class AddressListActivity : BaseActivity() {
    /**
     * Each row shows the name, the phone, and one line that joins province, city, district, street
     * and details with no separators. For example, 广东省 and 广州市 give 送至：广东省广州市 followed by the
     * rest.
     */
    private val adapter = object : BaseQuickAdapter<AddressListApi.Bean, BaseViewHolder>(R.layout.address_item) {
        override fun convert(holder: BaseViewHolder, item: AddressListApi.Bean) {
            holder.setText(R.id.name_tv, item.signName)
            holder.setText(R.id.phone_tv, item.signPhone)
            holder.setText(R.id.address_tv,
                "送至：" + item.province + item.city + item.district + item.street + item.addressDetails)
        }
    }

    override fun getLayoutId() = R.layout.activity_address_list

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "收货地址"
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // In choose mode a tap hands the address to ConfirmOrderActivity (event 1008).
        if (intent.getBooleanExtra("choose", false)) adapter.setOnItemClickListener { _, _, position ->
            EventBusUtil.sendEvent(EventTo(1008, adapter.data[position]))
            finish()
        }
        load()
    }

    private fun load() {
        // Runs at start and after each successful add. setList replaces the rows rather than
        // appending, so reloading does not duplicate them.
        EasyHttp.get(this).api(AddressListApi())
            .request(object : HttpCallback<HttpData<MutableList<AddressListApi.Bean>>>(this) {
                override fun onSucceed(result: HttpData<MutableList<AddressListApi.Bean>>) {
                    adapter.setList(result.data)
                }
            })
    }

    @Event(R.id.back_iv, R.id.add_bt)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_iv -> finish()
            // The fields are read at tap time and sent as typed, with empty ones sent as empty
            // strings; the form is not cleared after a success.
            R.id.add_bt -> EasyHttp.post(this).api(
                AddressAddApi().setSignName(sign_name_et.text.toString())
                    .setSignPhone(sign_phone_et.text.toString())
                    .setProvince(province_et.text.toString())
                    .setCity(city_et.text.toString())
                    .setDistrict(district_et.text.toString())
                    .setStreet(street_et.text.toString())
                    .setAddressDetails(details_et.text.toString())
            ).request(object : HttpCallback<HttpData<AddressListApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<AddressListApi.Bean>) {
                    // The added address in the reply is not used; the whole list is fetched again
                    // instead.
                    load()
                }
            })
        }
    }

    companion object {
        /**
         * Passing choose as true opens the picker mode; a missing extra reads as false.
         */
        fun actionStart(context: Context, choose: Boolean) {
            val intent = Intent(context, AddressListActivity::class.java)
            intent.putExtra("choose", choose)
            context.startActivity(intent)
        }
    }
}
