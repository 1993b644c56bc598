/*
 * Backs the order confirmation screen with two POST requests: one prices a preview of the order
 * for a list of SKUs, and one submits the order with payment type, address and submit type. Each
 * success stores the response data in its own SingleLiveEvent for the activity to observe. When
 * the preview request fails, the screen is closed. The submit request keeps the callback's default
 * failure handling.
 */
package com.tf.selfshop.shopdetails.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.shopdetails.ConfirmOrderActivity
import com.tf.selfshop.shopdetails.api.ConfirmOrderApi
import com.tf.selfshop.shopdetails.api.ConfirmOrderPayApi
import com.tf.selfshop.utils.SingleLiveEvent

class ConfirmOrderViewModel : ViewModel() {
    val confirmDetailsLiveData = SingleLiveEvent<ConfirmOrderApi.Bean>()
    val confirmDetailsPayLiveData = SingleLiveEvent<ConfirmOrderPayApi.Bean>()

    fun initDataConfirmPayDetails(
       activity: ConfirmOrderActivity?,
       payType: String,
       addressSn: String,
       list: List<ConfirmOrderPayApi.ShopListDTO?>?,
       sumbitType: String
    ) {
        // The order source is always sent as "APP". The SKU list, which may be null or hold null
        // entries, goes to the API object unchanged.
        EasyHttp.post(activity)
            .api(
                ConfirmOrderPayApi().setSumbitType(sumbitType)
                    .setPayType(payType)
                    .setOrderSource("APP")
                    .setMemberAddressSn(addressSn)
                    .setSkuList(list)
            )
            .request(object : HttpCallback<HttpData<ConfirmOrderPayApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ConfirmOrderPayApi.Bean>) {
                    confirmDetailsPayLiveData.setValue(result.data)
                }
            })
    }


    fun initDataConfirmDetails(activity: ConfirmOrderActivity?, list: List<ConfirmOrderApi.ShopListDTO>?) {
        EasyHttp.post(activity)
            .api(
                ConfirmOrderApi()
                    .setSkuList(list)
            )
            .request(object : HttpCallback<HttpData<ConfirmOrderApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<ConfirmOrderApi.Bean>) {
                    confirmDetailsLiveData.setValue(result.data)
                }
                // Runs the default failure handling first, then closes the screen so no empty
                // confirmation page stays open. If the activity is null, only the default handling
                // runs.
                override fun onFail(e: java.lang.Exception?) {
                    super.onFail(e)
                    activity?.finish()
                }
            })
    }
}
