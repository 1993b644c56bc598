/*
 * Lists the directly run stores by name and address. init hands the screen's RecyclerView and a
 * DirectSaleStoreApi to showStores, which fetches the list and fills a fresh adapter. The back
 * button closes the screen.
 */
package com.tf.selfshop.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.R
import com.tf.selfshop.beauty.api.DirectSaleStoreApi
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_direct_sale_store.*
import kotlinx.android.synthetic.main.title_bar.*
import org.xutils.view.annotation.Event

class DirectSaleStoreActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_direct_sale_store

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "直营店"
        showStores(recyclerView, DirectSaleStoreApi())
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

/** Lists the names and addresses [api] answers with; the hospital list shows its hospitals this way too. */
fun BaseActivity.showStores(list: RecyclerView, api: IRequestApi) {
    // Whatever api is passed in, its reply is parsed as DirectSaleStoreApi.Bean entries, so it
    // must answer with name and address fields.
    val adapter = object : BaseQuickAdapter<DirectSaleStoreApi.Bean, BaseViewHolder>(R.layout.store_item) {
        override fun convert(holder: BaseViewHolder, item: DirectSaleStoreApi.Bean) {
            holder.setText(R.id.name_tv, item.name)
            holder.setText(R.id.address_tv, item.address)
        }
    }
    // Each call sets a new layout manager and adapter on the list, replacing any that were set
    // before.
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = adapter
    // The list stays empty until the reply arrives, and stays empty if the request fails.
    EasyHttp.get(this).api(api)
        .request(object : HttpCallback<HttpData<MutableList<DirectSaleStoreApi.Bean>>>(this) {
            override fun onSucceed(result: HttpData<MutableList<DirectSaleStoreApi.Bean>>) {
                adapter.setList(result.data)
            }
        })
}
