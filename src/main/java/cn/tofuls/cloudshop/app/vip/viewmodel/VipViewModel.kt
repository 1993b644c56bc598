/*
 * Holds the VIP flow's server calls and one observable per reply, so a screen starts a request
 * here and reacts in an observer. Each method builds a request object, sends it with EasyHttp
 * bound to the calling activity or fragment, and on success stores the reply in its LiveData
 * field. The callbacks override only onSucceed, so a failed request sets no field and observers
 * stay silent. The first eleven methods take a BaseActivity and the last four a BaseFragment. The
 * requests are independent of each other; any order between them, such as adding a member before
 * creating the order, is kept by the screens' observers.
 */
package cn.tofuls.cloudshop.app.vip.viewmodel

import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tf.selfshop.httpmodel.HttpData
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.server.BaseFragment
import com.tf.selfshop.utils.SingleLiveEvent
import com.tf.selfshop.vip.api.AddVipApi
import com.tf.selfshop.vip.api.AddVipOrderApi
import com.tf.selfshop.vip.api.CheckVipRegisterStepApi
import com.tf.selfshop.vip.api.DictionaryApi
import com.tf.selfshop.vip.api.IsAddApi
import com.tf.selfshop.vip.api.OrderTimeApi
import com.tf.selfshop.vip.api.OrgInfoApi
import com.tf.selfshop.vip.api.QuickCodeApi
import com.tf.selfshop.vip.api.ReviewDetailApi
import com.tf.selfshop.vip.api.SetOrgApi
import com.tf.selfshop.vip.api.VipAliPayApi
import com.tf.selfshop.vip.api.VipCodeSendApi
import com.tf.selfshop.vip.api.VipFindAllApi
import com.tf.selfshop.vip.api.VipOganScanApi
import com.tf.selfshop.vip.api.VipVerificationApi

class VipViewModel : ViewModel() {
    /**
     * Filled by initDataOrgInfo. The organisation's details arrive in the same bean shape as a
     * search hit from initDataVipOganScanSearch.
     */
    val orgInfoLiveData = SingleLiveEvent<VipOganScanApi.Bean>()
    val orgLiveData = SingleLiveEvent<Any?>()
    val vipSetOrganizationLiveData = SingleLiveEvent<Any?>()
    val vipOganScanSearchLiveData = SingleLiveEvent<List<VipOganScanApi.Bean>>()
    val vipAllListLiveData = SingleLiveEvent<List<VipFindAllApi.Bean>>()
    /**
     * VipMessageActivity reads only vipOrderId from this value and hands it to the cashier.
     */
    val addVipOrderLiveData = SingleLiveEvent<AddVipOrderApi.Bean>()
    val vipVerificationLiveData = SingleLiveEvent<Any?>()
    /**
     * VipMessageActivity treats an update here only as the signal to create the order and does not
     * read the payload.
     */
    val addVipLiveData = SingleLiveEvent<Any?>()
    val quickCodeApiLiveData = SingleLiveEvent<QuickCodeApi.Bean>()
    val orderTimeData = SingleLiveEvent<OrderTimeApi.Bean>()
    /**
     * Unlike the other fields, this one keeps the whole HttpData wrapper rather than just its
     * data.
     */
    val vipAliPayLiveData = SingleLiveEvent<HttpData<String>>()
    val goOnlineLiveData = SingleLiveEvent<List<DictionaryApi.Bean>>()
    val isAddVipLiveData = SingleLiveEvent<IsAddApi.Bean>()
    val vipReviewDetailLiveData = SingleLiveEvent<ReviewDetailApi.Bean>()
    val checkVipRegisterStepLiveData = SingleLiveEvent<CheckVipRegisterStepApi.Bean>()

    fun initDataOrgInfo(activity: BaseActivity, recommendId: String) {
        EasyHttp.get(activity)
            .api(OrgInfoApi().setRecommendId(recommendId))
            .request(object : HttpCallback<HttpData<VipOganScanApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<VipOganScanApi.Bean>) {
                    orgInfoLiveData.value = result.data
                }
            })
    }

    /**
     * The id, organisation name and user name go up in one request; orgLiveData receives whatever
     * data the server returns.
     */
    fun initDataOrg(activity: BaseActivity, id: String, organname: String, name: String) {
        EasyHttp.post(activity)
            .api(SetOrgApi().setId(id).setOrganname(organname).setUsername(name))
            .request(object : HttpCallback<HttpData<Any>>(activity) {
                override fun onSucceed(result: HttpData<Any>) {
                    orgLiveData.value = result.data
                }
            })
    }

    /**
     * Sends the keyword as the name filter and publishes the whole hit list at once.
     */
    fun initDataVipOganScanSearch(activity: BaseActivity, keyword: String) {
        EasyHttp.get(activity)
            .api(VipOganScanApi().setName(keyword))
            .request(object : HttpCallback<HttpData<List<VipOganScanApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<List<VipOganScanApi.Bean>>) {
                    vipOganScanSearchLiveData.value = result.data
                }
            })
    }

    /**
     * Takes no paging parameters, so the reply is published as one full list.
     */
    fun initDataVipAll(activity: BaseActivity) {
        EasyHttp.get(activity)
            .api(VipFindAllApi())
            .request(object : HttpCallback<HttpData<List<VipFindAllApi.Bean>>>(activity) {
                override fun onSucceed(result: HttpData<List<VipFindAllApi.Bean>>) {
                    vipAllListLiveData.value = result.data
                }
            })
    }

    /**
     * VipMessageActivity calls this with an empty recommendId once the member info is saved.
     */
    fun initDataAddVipOrderApi(activity: BaseActivity, recommendId: String) {
        EasyHttp.post(activity)
            .api(AddVipOrderApi().setRecommendId(recommendId))
            .request(object : HttpCallback<HttpData<AddVipOrderApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<AddVipOrderApi.Bean>) {
                    addVipOrderLiveData.value = result.data
                }
            })
    }

    /**
     * No LiveData: the screen's own onSucceed shows the server's message.
     */
    fun initDataAppSendCodeLiveData(activity: BaseActivity, phone: String) {
        EasyHttp.post(activity)
            .api(VipCodeSendApi().setPhone(phone))
            .request(object : HttpCallback<HttpData<Any>>(activity) {})
    }

    /**
     * The phone and the code are sent together; the reply's data for the pair goes to
     * vipVerificationLiveData.
     */
    fun initDataVipVerification(activity: BaseActivity, phone: String, code: String) {
        EasyHttp.post(activity)
            .api(VipVerificationApi().setPhone(phone).setCode(code))
            .request(object : HttpCallback<HttpData<Any>>(activity) {
                override fun onSucceed(result: HttpData<Any>) {
                    vipVerificationLiveData.value = result.data
                }
            })
    }

    /**
     * type is the card type that VipMessageActivity keeps, and recomname and recomphone are the
     * referrer's name and phone.
     */
    fun initDataAddVip(
        activity: BaseActivity, type: String, realName: String, idNumber: String,
        recomname: String, recomphone: String
    ) {
        EasyHttp.post(activity)
            .api(
                AddVipApi().setType(type).setUsername(realName).setIdcardnumber(idNumber)
                    .setRecomname(recomname).setRecomphone(recomphone)
            )
            .request(object : HttpCallback<HttpData<Any>>(activity) {
                override fun onSucceed(result: HttpData<Any>) {
                    addVipLiveData.value = result.data
                }
            })
    }

    fun initDataQuickCode(activity: BaseActivity) {
        EasyHttp.get(activity)
            .api(QuickCodeApi())
            .request(object : HttpCallback<HttpData<QuickCodeApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<QuickCodeApi.Bean>) {
                    quickCodeApiLiveData.value = result.data
                }
            })
    }

    /**
     * Takes the same kind of vipOrderId that addVipOrderLiveData delivers.
     */
    fun initDataOrderTimeData(activity: BaseActivity, vipOrderId: String) {
        EasyHttp.get(activity)
            .api(OrderTimeApi().setVipOrderId(vipOrderId))
            .request(object : HttpCallback<HttpData<OrderTimeApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<OrderTimeApi.Bean>) {
                    orderTimeData.value = result.data
                }
            })
    }

    /**
     * Keeps the full reply, so an observer can read the wrapper's other fields besides the string
     * data.
     */
    fun initDataVipAliPay(activity: BaseActivity, vipOrderId: String) {
        EasyHttp.post(activity)
            .api(VipAliPayApi().setVipOrderId(vipOrderId))
            .request(object : HttpCallback<HttpData<String>>(activity) {
                override fun onSucceed(result: HttpData<String>) {
                    vipAliPayLiveData.value = result
                }
            })
    }

    /**
     * These four fragment-bound calls work like the activity ones and pass the fragment both to
     * EasyHttp and to its callback.
     */
    fun initDataGoOnline(fragment: BaseFragment) {
        EasyHttp.get(fragment)
            .api(DictionaryApi())
            .request(object : HttpCallback<HttpData<List<DictionaryApi.Bean>>>(fragment) {
                override fun onSucceed(result: HttpData<List<DictionaryApi.Bean>>) {
                    goOnlineLiveData.value = result.data
                }
            })
    }

    fun initDataIsAddVipLiveData(fragment: BaseFragment) {
        EasyHttp.get(fragment)
            .api(IsAddApi())
            .request(object : HttpCallback<HttpData<IsAddApi.Bean>>(fragment) {
                override fun onSucceed(result: HttpData<IsAddApi.Bean>) {
                    isAddVipLiveData.value = result.data
                }
            })
    }

    /**
     * ordernum selects which review detail to fetch.
     */
    fun initDataReviewDetailLiveData(fragment: BaseFragment, ordernum: String) {
        EasyHttp.get(fragment)
            .api(ReviewDetailApi().setOrdernum(ordernum))
            .request(object : HttpCallback<HttpData<ReviewDetailApi.Bean>>(fragment) {
                override fun onSucceed(result: HttpData<ReviewDetailApi.Bean>) {
                    vipReviewDetailLiveData.value = result.data
                }
            })
    }

    fun initDataCheckVipRegisterStep(fragment: BaseFragment) {
        EasyHttp.get(fragment)
            .api(CheckVipRegisterStepApi())
            .request(object : HttpCallback<HttpData<CheckVipRegisterStepApi.Bean>>(fragment) {
                override fun onSucceed(result: HttpData<CheckVipRegisterStepApi.Bean>) {
                    checkVipRegisterStepLiveData.value = result.data
                }
            })
    }
}
