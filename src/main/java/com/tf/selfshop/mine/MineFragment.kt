/*
 * Builds the account screen: it shows the user's nickname and VIP level, sends taps to orders,
 * addresses, settings and web pages, and drives VIP sign-up through QR-code scanning. init
 * registers observers on UserViewModel and VipViewModel LiveData. It then starts loading only for
 * a logged-in user; event code 1012 starts the same load again. The observers update views or open
 * the next activity, so the VIP flow is a chain of request, observer and follow-up request. The
 * level persisted through MMKVConstant is shared state read by setLevelUi, the badge visibility
 * rule, the scan page and the VIP entry checks.
 */
package com.tf.selfshop.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.tofuls.cloudshop.app.vip.viewmodel.VipViewModel
import com.google.gson.Gson
import com.google.zxing.client.android.MNScanManager
import com.google.zxing.client.android.model.MNScanConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.tf.selfshop.R
import com.tf.selfshop.address.AddressListActivity
import com.tf.selfshop.order.OrderActivity
import com.tf.selfshop.server.BaseFragment
import com.tf.selfshop.user.LoginActivity
import com.tf.selfshop.user.LoginCodeActivity
import com.tf.selfshop.user.viewmodel.UserViewModel
import com.tf.selfshop.utils.Constant
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.view.WebViewActivity
import com.tf.selfshop.vip.BindMechanismScanActivity
import com.tf.selfshop.vip.ChooseMechanismScanActivity
import com.tf.selfshop.vip.MineQRCodeActivity
import com.tf.selfshop.vip.PayCashRegisterActivity
import com.tf.selfshop.vip.VipHomeActivity
import com.tf.selfshop.vip.VipHomeScanActivity
import com.tf.selfshop.vip.api.ScanBean
import org.xutils.view.annotation.Event

class MineFragment : BaseFragment() {

    /**
     * Created in init; null before init runs, so the safe calls elsewhere quietly do nothing until
     * then.
     */
    private var userViewModel: UserViewModel? = null
    var vipViewModel: VipViewModel? = null
    /**
     * Set to "1" when any goOnline entry has termName "LOGON", otherwise "0". It is recomputed
     * from scratch on each emission.
     */
    var logon = "0"
    /**
     * Cached from the latest mine data and shown by setLevelUi. It stays empty until the first
     * response arrives.
     */
    var levelName: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Observers use the fragment itself as lifecycle owner, so callbacks stop once it is
     * destroyed.
     */
    override fun init() {
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        // The body reads the LiveData's current value instead of the lambda argument; both are the
        // same emission.
        userViewModel?.mineDataLiveData?.observe(this) {
            mContainer!!.findViewById<TextView>(R.id.name_tv).text =
                userViewModel?.mineDataLiveData?.value?.nickName
            userViewModel?.mineDataLiveData?.value?.level?.let {
                // The level is stored before setLevelUi runs below, because setLevelUi reads
                // the stored level rather than the fresh data.
                MMKVConstant.setLevel(it)
            }
            levelName = userViewModel?.mineDataLiveData?.value?.levelName
            setLevelUi()
        }
        if (MMKVConstant.isUserLoginState() == true) {
            userViewModel?.initDataMine(this)
            // This call runs before the mine data returns, so it shows the level already stored
            // and the old levelName; the observer repaints both once the data arrives.
            setLevelUi()
            vipViewModel?.initDataGoOnline(this)
        }
        // The level row is visible if any entry is "LOGON" or the stored level is not "0". For
        // example, level "0" with termNames [A, LOGON] gives logon "1" and a visible row. Level
        // "0" with [A, B] hides it.
        vipViewModel?.goOnlineLiveData?.observe(this) {
            logon = "0"
            // The !! throws if the emitted list is null, so this observer expects a non-null list.
            for (i in vipViewModel?.goOnlineLiveData?.value?.indices!!) {
                val isAuth = vipViewModel?.goOnlineLiveData?.value?.get(i)?.termName
                if (isAuth == "LOGON") {
                    logon = "1"
                    break
                }
            }
            if (logon == "0") {
                if (MMKVConstant.getLevel() == "0") {
                    mContainer!!.findViewById<LinearLayout>(R.id.vip_level_ly).visibility = View.GONE
                } else {
                    mContainer!!.findViewById<LinearLayout>(R.id.vip_level_ly).visibility = View.VISIBLE
                }
            } else {
                mContainer!!.findViewById<LinearLayout>(R.id.vip_level_ly).visibility = View.VISIBLE
            }
        }
        // A null answer opens VipHomeActivity with an empty argument. A non-null answer with an
        // ordernum requests the review detail, which continues in the observer below. A non-null
        // answer without an ordernum does nothing.
        vipViewModel?.isAddVipLiveData?.observe(this) {
            val isAddVip = vipViewModel?.isAddVipLiveData?.value
            if (isAddVip == null) {
                activity?.let { it1 -> VipHomeActivity.actionStart(it1, "") }
            } else {
                val ordernum = vipViewModel?.isAddVipLiveData?.value?.ordernum
                if (ordernum != null) {
                    vipViewModel?.initDataReviewDetailLiveData(this, ordernum)
                }
            }
        }
        // Unless the status is "payed", the user is sent back to VipHomeActivity. A paid order
        // with an empty organid goes to ChooseMechanismScanActivity with its ordernum. A paid
        // order with an organid only shows a toast with the reviewstatus.
        vipViewModel?.vipReviewDetailLiveData?.observe(this) {
            if (vipViewModel?.vipReviewDetailLiveData?.value?.status != "payed") {
                activity?.let { it1 ->
                    VipHomeActivity.actionStart(
                        it1, ""
                    )
                }
            } else {
                if (vipViewModel?.vipReviewDetailLiveData?.value?.organid.isNullOrEmpty()) {
                    vipViewModel?.vipReviewDetailLiveData?.value?.ordernum?.let { it1 ->
                        activity?.let { it2 ->
                            ChooseMechanismScanActivity.actionStart(
                                it2, it1
                            )
                        }
                    }
                } else {
                    ToastUtils.show("会员身份" + vipViewModel?.vipReviewDetailLiveData?.value?.reviewstatus)
                }
                // Mine data is reloaded only on the paid path, so the level and badge can pick up
                // a new membership.
                userViewModel?.initDataMine(this)
            }
        }
        // checkCode decides the next sign-up step. 200 asks for the camera and scans. 201 binds
        // using recommendId. 203 opens the cash register with price, vipOrderId and recommendId.
        // Any other code shows the server msg.
        vipViewModel?.checkVipRegisterStepLiveData?.observe(this) {
            when (vipViewModel?.checkVipRegisterStepLiveData?.value?.checkCode) {
                200 -> {
                    scanCodePermissions()
                }
                201 -> {
                    val recommendId = vipViewModel?.checkVipRegisterStepLiveData?.value?.recommendId
                    if (recommendId != null) {
                        activity?.let { it1 -> BindMechanismScanActivity.actionStart(it1, recommendId) }
                    }
                }
                203 -> {
                    val vipOrderId = vipViewModel?.checkVipRegisterStepLiveData?.value?.vipOrderId
                    // The 203 step needs both vipOrderId and recommendId; if either is null,
                    // nothing opens.
                    if (vipOrderId != null) {
                        activity?.let { it1 ->
                            vipViewModel?.checkVipRegisterStepLiveData?.value?.recommendId?.let { recommendId ->
                                PayCashRegisterActivity.actionStart(
                                    it1, vipViewModel?.checkVipRegisterStepLiveData?.value?.price.toString(), vipOrderId,
                                    recommendId
                                )
                            }
                        }
                    }
                }
                else -> {
                    ToastUtils.show(vipViewModel?.checkVipRegisterStepLiveData?.value?.msg)
                }
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun receiveEvent(event: EventTo<*>) {
        // This repeats the logged-in branch of init, but it does not check login state first.
        if (event.code == 1012) {
            userViewModel?.initDataMine(this)
            setLevelUi()
            vipViewModel?.initDataGoOnline(this)
        }
    }

    /**
     * Each view id listed here reaches onClickEvent; an id acts only if it is both listed here and
     * handled by a branch below.
     */
    @Event(
        R.id.all_order_ly,
        R.id.customer_service_tv,
        R.id.setting_img,
        R.id.open_vip_ly,
        R.id.to_pay_tv,
        R.id.vip_code_tv,
        R.id.address_tv,
        R.id.name_tv,
        R.id.received_tv,
        R.id.privacyPolicy_tv,
        R.id.userAgreement_tv,
        R.id.scan_img,
        R.id.after_tv,
        R.id.cmpleted_tv
    )
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.setting_img -> {
                activity?.let { SettingActivity.actionStart(it) }
            }
            // The order screens receive a tab index: all_order 0, to_pay 1, received 2, cmpleted
            // 3, after 4. Logged-out users are sent to LoginCodeActivity instead.
            R.id.all_order_ly -> {
                if (MMKVConstant.isUserLoginState() == true) {
                    activity?.let { OrderActivity.actionStart(it, 0) }
                } else {
                    activity?.let { LoginCodeActivity.actionStart(it) }
                }
            }
            R.id.customer_service_tv -> {
                activity?.let { CustomerServiceActivity.actionStart(it) }
            }
            R.id.name_tv -> {
                // This only acts when logged out, so tapping the name while logged in does
                // nothing.
                intentLogin()
            }
            R.id.after_tv -> {
                if (MMKVConstant.isUserLoginState() == true) {
                    activity?.let { OrderActivity.actionStart(it, 4) }
                } else {
                    activity?.let { LoginCodeActivity.actionStart(it) }
                }
            }
            R.id.cmpleted_tv -> {
                if (MMKVConstant.isUserLoginState() == true) {
                    activity?.let { OrderActivity.actionStart(it, 3) }
                } else {
                    activity?.let { LoginCodeActivity.actionStart(it) }
                }
            }
            R.id.to_pay_tv -> {
                if (MMKVConstant.isUserLoginState() == true) {
                    activity?.let { OrderActivity.actionStart(it, 1) }
                } else {
                    activity?.let { LoginCodeActivity.actionStart(it) }
                }
            }
            R.id.received_tv -> {
                if (MMKVConstant.isUserLoginState() == true) {
                    activity?.let { OrderActivity.actionStart(it, 2) }
                } else {
                    activity?.let { LoginCodeActivity.actionStart(it) }
                }
            }
            R.id.address_tv -> {
                activity?.let { AddressListActivity.actionStart(it, false) }

            }
            R.id.privacyPolicy_tv -> {
                activity?.let { WebViewActivity.actionStart(it, "隐私政策", Constant.privacy_policy) }
            }

            R.id.userAgreement_tv -> {
                activity?.let { WebViewActivity.actionStart(it, "用户协议", Constant.user_service_agreement) }
            }
            R.id.scan_img -> {
                // Scanning does not start directly; the camera opens only if the register-step
                // check returns code 200.
                checkVipRegisterStep()
            }
            R.id.vip_code_tv -> {
                activity?.let { MineQRCodeActivity.actionStart(it) }
            }
            // Only level-"0" users who are logged in trigger a request; other members get no
            // response from this tap.
            R.id.open_vip_ly -> vipIsAdd()
        }

    }


    /**
     * 扫码权限
     */
    private fun scanCodePermissions() {
        // If the camera permission is granted, the scan starts. If it is denied with "do not ask
        // again", a toast appears and the app permission settings page opens. A plain denial only
        // shows a toast.
        XXPermissions.with(this)
            .permission("android.permission.CAMERA")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    scanCode()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        ToastUtils.show("被永久拒绝授权，请手动授予相机权限")
                        activity?.let { XXPermissions.startPermissionActivity(it, permissions) }
                    } else {
                        ToastUtils.show("获取相机权限失败")
                    }
                }
            })
    }

    private fun scanCode() {
        // The custom shade layout replaces the library's own controls, so back, torch, album and
        // my-card buttons are wired by hand in the callback below.
        val config = MNScanConfig.Builder()
            .isShowVibrate(true) //震动
            .isShowBeep(true) // 声音
            .isShowPhotoAlbum(true) // 图片扫码
            .isShowLightController(false) // 手电筒
            .setScanHintText("")
            .setScanHintTextColor("#FFFFff")   //提示文字的颜色
            .setScanHintTextSize(16) //提示文字的大小
            .setScanColor("#ffffff") //扫描线的颜色
            .setSupportZoom(true) //是否支持缩放
            .isShowZoomController(false) //是否带缩放 SeekBar
            .setZoomControllerLocation(MNScanConfig.ZoomControllerLocation.Bottom) //缩放SeekBar位置
            .setLaserStyle(MNScanConfig.LaserStyle.Grid) //扫描线的样式
            .setBgColor("#73000000")
            .setGridScanLineColumn(30)
            .setGridScanLineHeight(150) //Grid扫描线纵向高度
            .setScanFrameHeightOffsets(150)
            .setFullScreenScan(false) //是否全屏识别
            .isShowResultPoint(false) //是否显示码点
            .setResultPointConfigs(
                36, 12, 3,
                "#FFFFFFFF", "#CC00A81F"
            )
            .setStatusBarConfigs("#73000000", true)
            .setSupportMultiQRCode(false)
            .setCustomShadeViewLayoutID(R.layout.layout_custom_view) { parentView ->
                if (parentView == null) {
                    // Without a parent view, no buttons get listeners, and the page keeps only its
                    // default behaviour.
                    return@setCustomShadeViewLayoutID
                }
                val ivBack = parentView.findViewById<ImageView>(R.id.iv_back)
                val btnScanLight = parentView.findViewById<LinearLayout>(R.id.btn_scan_light)
                val ivScanLight = parentView.findViewById<ImageView>(R.id.iv_scan_light)
                val tvScanLight = parentView.findViewById<TextView>(R.id.tv_scan_light)
                val btnMyCard = parentView.findViewById<LinearLayout>(R.id.btn_my_card)
                val btnPhoto = parentView.findViewById<LinearLayout>(R.id.btn_photo)
                // This uses the same rule as setLevelUi: the member card button is hidden only for
                // stored level "0".
                if (MMKVConstant.getLevel() == "0") {
                    btnMyCard.visibility = View.GONE
                } else {
                    btnMyCard.visibility = View.VISIBLE
                }
                ivBack.setOnClickListener { MNScanManager.closeScanPage() }
                // MNScanManager's light state decides the toggle, and the label is set to the
                // opposite action after each switch.
                btnScanLight.setOnClickListener {
                    if (MNScanManager.isLightOn()) {
                        MNScanManager.closeScanLight()
                        tvScanLight.text = "开启手电筒"
                    } else {
                        MNScanManager.openScanLight()
                        tvScanLight.text = "关闭手电筒"
                    }
                }
                btnPhoto.setOnClickListener { MNScanManager.openAlbumPage() }
                btnMyCard.setOnClickListener {
                    activity?.let { it1 -> MineQRCodeActivity.actionStart(it1) }
                }
            }
            .builder()
        // The result code and intent go to handlerResult.
        MNScanManager.startScan(activity, config) { resultCode, data -> handlerResult(resultCode, data) }
    }

    /**
     * 扫描回执
     */
    private fun handlerResult(resultCode: Int, data: Intent?) {
        // A result with no intent is dropped, so no toast appears even for a cancel.
        if (data == null) return
        when (resultCode) {
            // 扫码成功
            0 -> {
                // The success text is parsed as JSON into ScanBean; malformed content throws and
                // ends in the catch with a "not found" toast.
                val content = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS")
                val gson = Gson()
                try {
                    val res: ScanBean = gson.fromJson(content, ScanBean::class.java)
                    // Two payloads are accepted: one with no appType and a non-null recommendId,
                    // or one whose appType equals "TongFu". For example, {"appType":"Other"}
                    // reaches the toast that asks for this shop's invite code.
                    if (res.appType.isNullOrEmpty() && res.recommendId != null) {
                        activity?.let { it1 -> VipHomeScanActivity.actionStart(it1, res.recommendId) }
                    } else {
                        if (res.appType.equals("TongFu")) {
                            activity?.let { it1 -> VipHomeScanActivity.actionStart(it1, res.recommendId) }
                        } else {
                            ToastUtils.show("请扫描示例商城的会员邀请码")
                        }
                    }
                } catch (e: Throwable) {
                    ToastUtils.show("未找到相关信息")
                }
            }
            // 扫码失败
            1 -> {
                // The library's error text is shown exactly as it was delivered.
                val errorMessage = data.getStringExtra("INTENT_KEY_RESULT_ERROR")
                ToastUtils.show(errorMessage)
            }
            // 用户取消
            2 -> ToastUtils.show("取消扫码")
        }
    }

    /**
     * A logged-out user is sent to LoginActivity with an empty argument. A logged-in user at level
     * "0" asks the server about VIP status, and the isAddVip observer takes over from there.
     */
    private fun vipIsAdd() {
        if (MMKVConstant.isUserLoginState() == false) {
            activity?.let { LoginActivity.actionStart(it, "") }
        } else {
            if (MMKVConstant.getLevel() == "0") {
                vipViewModel?.initDataIsAddVipLiveData(this)
            }
        }
    }

    /**
     * This uses the same gate as vipIsAdd; the answer arrives in the checkVipRegisterStep
     * observer.
     */
    private fun checkVipRegisterStep() {
        if (MMKVConstant.isUserLoginState() == false) {
            activity?.let { LoginActivity.actionStart(it, "") }
        } else {
            if (MMKVConstant.getLevel() == "0") {
                vipViewModel?.initDataCheckVipRegisterStep(this)
            }
        }
    }

    /**
     * The stored level picks the icon: "0" gives vip0, and "3" through "7" give vip1 through vip5.
     * Any other value, such as "1", leaves the previous image in place.
     */
    private fun setLevelUi() {
        mContainer!!.findViewById<TextView>(R.id.vip_level_tv).text = levelName
        if (MMKVConstant.getLevel() == "0") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img).setImageResource(R.mipmap.mine_vip0_icon)
        } else if (MMKVConstant.getLevel() == "3") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img).setImageResource(R.mipmap.mine_vip1_icon)
        } else if (MMKVConstant.getLevel() == "4") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img).setImageResource(R.mipmap.mine_vip2_icon)
        } else if (MMKVConstant.getLevel() == "5") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img).setImageResource(R.mipmap.mine_vip3_icon)
        } else if (MMKVConstant.getLevel() == "6") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img).setImageResource(R.mipmap.mine_vip4_icon)
        } else if (MMKVConstant.getLevel() == "7") {
            mContainer!!.findViewById<ImageView>(R.id.vip_level_img).setImageResource(R.mipmap.mine_vip5_icon)
        }
        // Level "0" shows the scan button and hides the VIP code. Any other level does the
        // reverse, so only one of the two is ever visible.
        if (MMKVConstant.getLevel() == "0") {
            mContainer!!.findViewById<ImageView>(R.id.scan_img).visibility = View.VISIBLE
            mContainer!!.findViewById<TextView>(R.id.vip_code_tv).visibility = View.GONE
        } else {
            mContainer!!.findViewById<ImageView>(R.id.scan_img).visibility = View.GONE
            mContainer!!.findViewById<TextView>(R.id.vip_code_tv).visibility = View.VISIBLE

        }
    }

    private fun intentLogin() {
        if (MMKVConstant.isUserLoginState() != true) {
            activity?.let { LoginCodeActivity.actionStart(it) }
        }
    }


}
