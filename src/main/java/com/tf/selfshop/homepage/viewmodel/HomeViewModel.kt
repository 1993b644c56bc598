/*
 * Loads the home page's product list, carousel and version-update data with GET requests tied to
 * the home fragment. Each successful reply's data field goes out on its own observable event. The
 * fragment calls the init methods and observes the three fields. Nothing is cached or combined
 * here, so each call starts a fresh request and a later reply replaces what observers saw.
 */
package com.tf.selfshop.homepage.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.homepage.HomePageFragment
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.utils.Constant
import com.tf.selfshop.utils.SingleLiveEvent

class HomeViewModel : ViewModel() {
    val homeListLiveData = SingleLiveEvent<HomeApi.ShopBean>()
    val homeCarouseData = SingleLiveEvent<HomeCarouselApi.ShopBean>()
    val versionUpdateLiveData = SingleLiveEvent<VersionApi.Bean>()

    /**
     * Page size always comes from Constant.pageSize; only the page number changes from call to
     * call.
     */
    fun initDataHomeList(fragment: HomePageFragment, page: Int) {
        EasyHttp.get(fragment)
            .api(HomeApi().setPage(page).setPageSize(Constant.pageSize))
            .request(object : HttpCallback<HttpData<HomeApi.ShopBean>>(fragment) {
                override fun onSucceed(result: HttpData<HomeApi.ShopBean>) {
                    // The data field is passed on unchecked, so observers must handle null.
                    homeListLiveData.value = result.data
                }
            })
    }

    fun initDataHomeCarouseData(fragment: HomePageFragment) {
        EasyHttp.get(fragment)
            .api(HomeCarouselApi())
            .request(object : HttpCallback<HttpData<HomeCarouselApi.ShopBean>>(fragment) {
                override fun onSucceed(result: HttpData<HomeCarouselApi.ShopBean>) {
                    homeCarouseData.value = result.data
                }
            })
    }

    fun initDataVersionUpdate(fragment: HomePageFragment) {
        EasyHttp.get(fragment)
            .api(VersionApi())
            .request(object : HttpCallback<HttpData<VersionApi.Bean>>(fragment) {
                override fun onSucceed(result: HttpData<VersionApi.Bean>) {
                    versionUpdateLiveData.value = result.data
                }
            })
    }
}
