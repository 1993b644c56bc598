/*
 * Lets the user pick an organization and submit a real name with it. init calls VipViewModel with
 * the order number. The org-info observer, or a tap in the search sheet, then fills the shown
 * name, phone and address and sets organId and organname. Tapping the submit row checks the name
 * field and passes it, with those two fields, to initDataOrg. The view model's LiveData results
 * drive what happens next: the result screen on orgLiveData, the main screen on
 * vipSetOrganizationLiveData, and the sheet list on search results.
 */
package com.tf.selfshop.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.tofuls.cloudshop.app.vip.viewmodel.VipViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.toast.ToastUtils
import com.tf.selfshop.MainActivity
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.EventBusUtil
import com.tf.selfshop.utils.EventTo
import com.tf.selfshop.utils.UIUtils
import com.tf.selfshop.view.CommonTextView
import com.tf.selfshop.view.CustomLinearLayoutManager
import com.tf.selfshop.vip.api.OrgInfoApi
import com.tf.selfshop.vip.api.VipOganScanApi

@Suppress("NAME_SHADOWING")
class BindMechanismScanActivity : BaseActivity() {

    companion object {
        /**
         * The order number travels under the key "orderNum", which init reads back.
         */
        fun actionStart(context: Context, orderNum: String) {
            val intent = Intent(context, BindMechanismScanActivity::class.java)
            intent.putExtra("orderNum", orderNum)
            context.startActivity(intent)
        }
    }

    private var orderNum = ""
    private var vipViewModel: VipViewModel? = null
    private var organId = ""
    private var organname = ""
    override fun init(savedInstanceState: Bundle?) {
        // A missing extra yields null, and toString() turns it into the text "null", so orderNum
        // is never null.
        orderNum = intent.getStringExtra("orderNum").toString()
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        // Called before the observers below are registered. LiveData still hands its latest value
        // to each observer once it becomes active.
        vipViewModel?.initDataOrgInfo(this, orderNum)

        findViewById<ImageView>(R.id.title_left_imageview).setOnClickListener { this.finish() }

        findViewById<LinearLayout>(R.id.go_choose_ly).setOnClickListener {
            ChooseMechanismScanActivity.actionStart(this, orderNum)

        }

        findViewById<LinearLayout>(R.id.go_region_ly).setOnClickListener {
            // Blank text is rejected first. The length check then counts untrimmed characters, so
            // "A" is refused and "Li" passes.
            if (findViewById<EditText>(R.id.register_name_edt).text.toString().isBlank()) {
                ToastUtils.show("请输入您的真实姓名")
            } else if (findViewById<EditText>(R.id.register_name_edt).text.length < 2) {
                ToastUtils.show("不少于两个字符")
            } else {
                vipViewModel?.initDataOrg(
                    this,
                    organId,
                    organname,
                    findViewById<EditText>(R.id.register_name_edt).text.toString()
                )
            }

        }

        // A finished bind broadcasts event 1012, opens the result screen with an empty argument
        // and closes this one, so Back does not return here.
        vipViewModel?.orgLiveData?.observe(this) {
            EventBusUtil.sendEvent(EventTo(1012, "", ""))
            VipResultActivity.actionStart(this, "");

            finish()
        }

        // Unlike the observer above, this one opens the main screen on tab 0 without finishing
        // this activity.
        vipViewModel?.vipSetOrganizationLiveData?.observe(this) {
            EventBusUtil.sendEvent(EventTo(1012, "", ""))

            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(MainActivity.TABINDEX, 0)
            startActivity(intent)
        }

        // Rebuilds the shared chooseList from the latest search result, and a null value leaves
        // the list empty. Before the sheet has been shown, adapter is null and only the list is
        // refreshed; the adapter later built on that list will show it.
        vipViewModel?.vipOganScanSearchLiveData?.observe(this) {
            chooseList.clear()
            vipViewModel?.vipOganScanSearchLiveData?.value?.let { it1 -> chooseList.addAll(it1) }
            adapter?.setList(chooseList)
        }

        vipViewModel?.orgInfoLiveData?.observe(this) {
            findViewById<CommonTextView>(R.id.first_tv).text =
                UIUtils.ListToStringScan(vipViewModel?.orgInfoLiveData?.value?.parentNameAll)
            // organId and organname stay "" until org info arrives or a list item is tapped; a null
            // field becomes the text "null". Both are sent with the bind request.
            organId = vipViewModel?.orgInfoLiveData?.value?.id.toString()
            organname = vipViewModel?.orgInfoLiveData?.value?.organname.toString()
            // Closes the sheet if one is open, and does nothing if it was never shown.
            dialog?.dismiss()
            findViewById<CommonTextView>(R.id.four_tv).text =
                "会员店：" + vipViewModel?.orgInfoLiveData?.value?.name
            findViewById<CommonTextView>(R.id.shop_phone_tv).text =
                "联系方式：" + vipViewModel?.orgInfoLiveData?.value?.phone
            //address
            findViewById<CommonTextView>(R.id.shop_address_tv).text =
                "公司地址：" + vipViewModel?.orgInfoLiveData?.value?.address
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_bind_mechanism_scan
    /**
     * Reads the event code and does nothing with it, so no bus event changes this screen.
     */
    override fun receiveEvent(event: EventTo<*>) {
        event.code
    }

    override fun isRegisterEventBus() = true

    private var adapter: ChooseVipItemAdapter? = null
    private var dialog: BottomSheetDialog? = null
    /**
     * Builds a fresh sheet and adapter on every call, replacing the dialog and adapter fields. The
     * search button sends the raw query to the view model, and results come back through the
     * vipOganScanSearchLiveData observer in init.
     */
    private fun showBottomSheetDialog() {
        dialog = BottomSheetDialog(this)
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_choose_mechanism, null)
        val recycler: RecyclerView = view.findViewById<RecyclerView>(R.id.recycler)

        val searchEdit: EditText = view.findViewById(R.id.search_edit)
        view.findViewById<Button>(R.id.search_button)
            .setOnClickListener {
                vipViewModel?.initDataVipOganScanSearch(this, searchEdit.text.toString())
            }

        //设置布局管理器
        recycler.layoutManager = CustomLinearLayoutManager(1, 1)
        //设置适配器
        adapter = ChooseVipItemAdapter(chooseList)
        adapter?.animationEnable = false
        recycler.adapter = adapter
        // Outside taps don't close the sheet. It closes on an item pick or when org info arrives.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(view)
        dialog?.show()

        // A pick sets the same fields the org-info observer sets, so whichever happens last
        // decides what the bind request sends.
        adapter?.setOnItemClickListener { _, _, position ->
            findViewById<CommonTextView>(R.id.first_tv).text =
                UIUtils.ListToStringScan(chooseList[position].parentNameAll)
            organId = chooseList[position].id.toString()
            organname = chooseList[position].organname.toString()
            dialog?.dismiss()
            findViewById<CommonTextView>(R.id.four_tv).text =
                "会员店：" + chooseList[position].name
            findViewById<CommonTextView>(R.id.shop_phone_tv).text =
                "联系方式：" + chooseList[position].phone
            findViewById<CommonTextView>(R.id.shop_address_tv).text =
                "公司地址：" + chooseList[position].address
        }

    }

    /**
     * Shows only each organization's name. The full bean is read from chooseList on click.
     */
    class ChooseVipItemAdapter(data: MutableList<VipOganScanApi.Bean>?) :
        BaseQuickAdapter<VipOganScanApi.Bean, BaseViewHolder>(R.layout.choose_vip_item, data) {
        override fun convert(holder: BaseViewHolder, item: VipOganScanApi.Bean) {
            //第一个参数，表示控件的id，第二参数表示设置到控件Text的数据
            holder.setText(R.id.text, item.name)
        }

    }

    /**
     * A single list shared by the search observer, the adapter and the click handler, so adapter
     * positions index directly into it.
     */
    private val chooseList: MutableList<VipOganScanApi.Bean> = java.util.ArrayList()

}
