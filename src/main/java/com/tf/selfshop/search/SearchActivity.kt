/*
 * Searches goods by keyword and shows the results in a two-column staggered grid using the home
 * page's product adapter. A search runs only on the button, after an empty-keyword check. The
 * reply has the home list's shape, and its result list replaces the grid's contents.
 */
package com.tf.selfshop.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.tf.selfshop.R
import com.tf.selfshop.homepage.adapter.HomeShopAdapter
import com.tf.selfshop.homepage.viewmodel.HomeApi
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_search.*
import org.xutils.view.annotation.Event

class SearchActivity : BaseActivity() {
    /**
     * Starts empty; each search fills it.
     */
    private val adapter = HomeShopAdapter(ArrayList())

    override fun getLayoutId() = R.layout.activity_search

    override fun init(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter
    }

    @Event(R.id.back_iv, R.id.search_bt)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_iv -> finish()
            R.id.search_bt -> {
                val keyword = search_et.text.toString()
                // Only an empty string is refused; spaces count as a keyword and are sent.
                if (keyword.isEmpty()) {
                    ToastUtils.show("请输入搜索关键字")
                    return
                }
                // Each tap sends a new request, and earlier results stay until the reply replaces
                // them.
                EasyHttp.get(this).api(SearchApi().setKeyword(keyword))
                    .request(object : HttpCallback<HttpData<HomeApi.ShopBean>>(this) {
                        override fun onSucceed(result: HttpData<HomeApi.ShopBean>) {
                            // When either data or its result is missing, null reaches setList.
                            adapter.setList(result.data?.result)
                        }
                    })
            }
        }
    }

    companion object {
        fun actionStart(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, SearchActivity::class.java))
        }
    }
}
