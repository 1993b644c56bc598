package com.tf.selfshop.hospital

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
import com.tf.selfshop.hospital.api.HospitalListApi
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_hospital_list.*
import org.xutils.view.annotation.Event

class HospitalListActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_hospital_list

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "医院列表"
        val adapter = object : BaseQuickAdapter<HospitalListApi.Bean, BaseViewHolder>(R.layout.store_item) {
            override fun convert(holder: BaseViewHolder, item: HospitalListApi.Bean) {
                holder.setText(R.id.name_tv, item.name)
                holder.setText(R.id.address_tv, item.address)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        EasyHttp.get(this).api(HospitalListApi())
            .request(object : HttpCallback<HttpData<MutableList<HospitalListApi.Bean>>>(this) {
                override fun onSucceed(result: HttpData<MutableList<HospitalListApi.Bean>>) {
                    adapter.setList(result.data)
                }
            })
    }

    @Event(R.id.back_iv)
    private fun onClickEvent(v: View) {
        finish()
    }

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, HospitalListActivity::class.java))
        }
    }
}
