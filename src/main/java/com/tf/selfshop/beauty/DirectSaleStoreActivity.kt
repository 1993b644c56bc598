package com.tf.selfshop.beauty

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
import com.tf.selfshop.beauty.api.DirectSaleStoreApi
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_direct_sale_store.*
import org.xutils.view.annotation.Event

class DirectSaleStoreActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_direct_sale_store

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "直营店"
        val adapter = object : BaseQuickAdapter<DirectSaleStoreApi.Bean, BaseViewHolder>(R.layout.store_item) {
            override fun convert(holder: BaseViewHolder, item: DirectSaleStoreApi.Bean) {
                holder.setText(R.id.name_tv, item.name)
                holder.setText(R.id.address_tv, item.address)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        EasyHttp.get(this).api(DirectSaleStoreApi())
            .request(object : HttpCallback<HttpData<MutableList<DirectSaleStoreApi.Bean>>>(this) {
                override fun onSucceed(result: HttpData<MutableList<DirectSaleStoreApi.Bean>>) {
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
            context.startActivity(Intent(context, DirectSaleStoreActivity::class.java))
        }
    }
}
