/*
 * Runs three user requests: sending a login code, logging in with that code and loading the
 * profile. Each reply's data goes to its own event for the screen that called. The first two are
 * POSTs made for an activity, and the profile is a GET tied to a fragment.
 */
package com.tf.selfshop.user.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.server.BaseFragment
import com.tf.selfshop.user.api.CodeLoginApi
import com.tf.selfshop.user.api.MineApi
import com.tf.selfshop.user.api.SendCodeApi
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.utils.SingleLiveEvent

class UserViewModel : ViewModel() {
    /**
     * Typed Any? because only the arrival matters; LoginCodeActivity ignores the value.
     */
    val codeLiveData = SingleLiveEvent<Any?>()
    val codeLoginLiveData = SingleLiveEvent<CodeLoginApi.Bean>()
    val mineDataLiveData = SingleLiveEvent<MineApi.Bean>()

    /**
     * Posts the phone as given; the caller checks that it is not empty.
     */
    fun initDataCode(activity: BaseActivity, phone: String) {
        EasyHttp.post(activity)
            .api(SendCodeApi().setPhone(phone))
            .request(object : HttpCallback<HttpData<Any>>(activity) {
                override fun onSucceed(result: HttpData<Any>) {
                    codeLiveData.value = result.data
                }
            })
    }

    /**
     * The token is not stored here; the observer of codeLoginLiveData receives the bean.
     */
    fun initDataCodeLoginLiveData(activity: BaseActivity, phone: String, code: String) {
        EasyHttp.post(activity)
            .api(CodeLoginApi().setPhone(phone).setCode(code))
            .request(object : HttpCallback<HttpData<CodeLoginApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<CodeLoginApi.Bean>) {
                    codeLoginLiveData.value = result.data
                }
            })
    }

    fun initDataMine(fragment: BaseFragment) {
        EasyHttp.get(fragment)
            .api(MineApi())
            .request(object : HttpCallback<HttpData<MineApi.Bean>>(fragment) {
                override fun onSucceed(result: HttpData<MineApi.Bean>) {
                    // MineQRCodeActivity shows the stored name.
                    result.data?.nickName?.let { MMKVConstant.setUserName(it) }
                    // The name is saved before observers are told, so they can already read it.
                    mineDataLiveData.value = result.data
                }
            })
    }
}
