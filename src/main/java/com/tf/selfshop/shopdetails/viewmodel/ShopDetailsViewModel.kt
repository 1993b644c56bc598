/*
 * Backs the product detail screen with a GET for one product's details by goodsSn and a POST that
 * adds a SKU to the cart. Each response goes into its own SingleLiveEvent. A details response with
 * null data counts as a failure: the server message is shown and the screen is closed. The
 * quantity is sent as text.
 */
package com.tf.selfshop.shopdetails.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.toast.ToastUtils
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.shopdetails.ShopDetailsActivity
import com.tf.selfshop.shopdetails.api.AddCartShopSkuApi
import com.tf.selfshop.shopdetails.api.ShopDetailsApi
import com.tf.selfshop.utils.SingleLiveEvent

class ShopDetailsViewModel : ViewModel() {
    val shopDetailsLiveData = SingleLiveEvent<ShopDetailsApi.Bean>()
    val addCartLiveData = SingleLiveEvent<String>()

    fun initDataAddCart(activity: ShopDetailsActivity?, goodsSn: String, goodsSkuSn: String, quantity: String) {
        EasyHttp.post(activity)
            .api(
                AddCartShopSkuApi()
                    .setGoodsSn(goodsSn)
                    .setGoodsSkuSn(goodsSkuSn)
                    .setQuantity(quantity)
            )
            .request(object : HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    // Publishes the response data even when it is null, so observers must handle a
                    // null value.
                    addCartLiveData.setValue(result.data)
                }
            })
    }


    fun initDataShopDetails(activity: ShopDetailsActivity?, goodsSn: String) {
        EasyHttp.get(activity)
            .api(
                ShopDetailsApi()
                    .setGoodsSn(goodsSn)
            )
            .request(object : HttpCallback<HttpData<ShopDetailsApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ShopDetailsApi.Bean>) {
                    // Only non-null details reach observers. Otherwise the toast and finish stop
                    // the screen from rendering without data.
                    if (result.data != null) shopDetailsLiveData.setValue(result.data)
                    else {
                        ToastUtils.show(result.message)
                        activity?.finish()
                    }
                }
            })
    }
}
