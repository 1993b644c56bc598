/*
 * Lets the user search for an organization in a bottom sheet, shows the picked one on screen, and
 * submits it together with a typed real name. init wires the clicks and observes three
 * VipViewModel LiveData streams. Search results refill chooseList, which backs the dialog's
 * adapter. The item click handler writes organId and organname, and the submit click reads them
 * and sends them as they stand.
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

import androidx.lifecycle.Observer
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
import com.tf.selfshop.vip.api.VipOganScanApi

class ChooseMechanismScanActivity : BaseActivity() {

    private var dialog: BottomSheetDialog? = null

    private var organId="";

    private var organname="";

    private var orderNum="";

    /**
     * Never reassigned, so every adapter built in showBottomSheetDialog wraps this same instance.
     */
    private var chooseList: MutableList<VipOganScanApi.Bean>? = ArrayList()

    private var adapter: ChooseVipItemAdapter? = null

    private var vipViewModel: VipViewModel? = null;
    override fun init(savedInstanceState: Bundle?) {

        // A string template turns a missing extra into the text "null" instead of leaving a Kotlin
        // null.
        orderNum="${intent.getStringExtra("orderNum")}";
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)

        findViewById<ImageView>(R.id.title_left_imageview).setOnClickListener { finish() }

        findViewById<LinearLayout>(R.id.go_choose_ly).setOnClickListener {

            showBottomSheetDialog();
        }

        findViewById<LinearLayout>(R.id.go_region_ly).setOnClickListener {

            val registerNameEdt = findViewById<EditText>(R.id.register_name_edt)
            // Blank input such as "   " hits the first toast, while the length check counts raw
            // characters, so " a" (length 2, not blank) passes.
            if(registerNameEdt.text.toString().isNullOrBlank()){
                ToastUtils.show("请输入您的真实姓名");
            }else if(registerNameEdt.text.length<2){
                ToastUtils.show("不少于两个字符");
            }else{

                // organId and organname hold whatever the last picked item set, and stay empty
                // strings until an item is picked.
                vipViewModel?.initDataOrg(this,organId,organname,registerNameEdt.text.toString());
            }

        }

        // The emitted value is ignored: any emission posts event 1012, opens VipResultActivity
        // with an empty argument and closes this screen.
        vipViewModel?.orgLiveData?.observe(this, Observer{

            EventBusUtil.sendEvent(EventTo(1012, "", ""));

            VipResultActivity.actionStart(this,"");
            finish();
        })

        // Posts the same event 1012 as the branch above but then opens MainActivity at tab 0
        // without calling finish, so this screen stays on the back stack.
        vipViewModel?.vipSetOrganizationLiveData?.observe(this, Observer{

            EventBusUtil.sendEvent(EventTo(1012, "", ""));

            val i =
                Intent(this, MainActivity::class.java)
            i.putExtra(MainActivity.TABINDEX, 0)
            startActivity(i)
        })

        vipViewModel?.vipOganScanSearchLiveData?.observe(this, Observer{

            // chooseList is the same list the adapter was built on, so it is refilled in place.
            // Results that arrive before the dialog first opens stay in chooseList and show once it
            // opens.
            chooseList?.clear();
            // Reads the LiveData's current value instead of the observer argument. If that value
            // is null, the list stays cleared and the adapter shows nothing.
            vipViewModel?.vipOganScanSearchLiveData?.value?.let { chooseList?.addAll(it) };
            adapter?.setList(chooseList)
        })
    }


    /**
     * 选择机构
     */
    private fun showBottomSheetDialog() {
        // Each opening builds a fresh dialog and adapter over chooseList, so earlier search results
        // reappear.
        dialog = BottomSheetDialog(this)
        val rootView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_mechanism, null)
        val recycler = rootView.findViewById<RecyclerView>(R.id.recycler)
        val searchName = rootView.findViewById<EditText>(R.id.search_name)
        val searchButton = rootView.findViewById<Button>(R.id.search_button)

        searchButton.setOnClickListener {
            // The search text is sent unchanged, even when empty, and results come back through
            // vipOganScanSearchLiveData in init.
            vipViewModel?.initDataVipOganScanSearch(this,searchName.text.toString())
        }

        recycler.layoutManager = CustomLinearLayoutManager(1, 1)
        adapter = ChooseVipItemAdapter(chooseList)
        // Turns off the adapter's item animations, so refreshed search results appear without
        // animating.
        adapter!!.animationEnable = false
        recycler.adapter = adapter
        // With outside touches ignored, the sheet closes through back or through picking an item.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(rootView)
        dialog?.show()

        // position indexes chooseList directly, because it backs the adapter.
        adapter?.setOnItemClickListener { baseQuickAdapter, view, position ->


            findViewById<LinearLayout>(R.id.first_ly).visibility=View.GONE;
            findViewById<LinearLayout>(R.id.two_ly).visibility=View.VISIBLE;
            findViewById<CommonTextView>(R.id.first_tv).setText(chooseList?.get(position)?.name)
            findViewById<CommonTextView>(R.id.first_tv).setText(UIUtils.ListToStringScan(chooseList?.get(position)?.parentNameAll))

            findViewById<LinearLayout>(R.id.last_ly).visibility=View.VISIBLE;

            findViewById<CommonTextView>(R.id.shop_phone_tv).setText("联系方式："+chooseList?.get(position)?.phone);
            findViewById<CommonTextView>(R.id.shop_address_tv).setText("公司地址："+chooseList?.get(position)?.address);
            // Templates here also turn a null id or organname into the text "null", which is what
            // a later submit would send.
            organId="${chooseList?.get(position)?.id}";
            organname="${chooseList?.get(position)?.organname}";
            // Dismissing only hides this dialog instance. The next opening builds a new one.
            dialog?.dismiss();

            // four_tv is written only here, so it shows nothing about a member shop until an item
            // is picked.
            findViewById<CommonTextView>(R.id.four_tv).setText("会员店："+chooseList?.get(position)?.name)
            findViewById<CommonTextView>(R.id.shop_phone_tv).setText("联系方式："+chooseList?.get(position)?.phone);
            findViewById<CommonTextView>(R.id.shop_address_tv).setText("公司地址："+chooseList?.get(position)?.address);
        }

    }


    /**
     * Binds only each Bean's name into R.id.text. Phone, address and parent names are shown on the
     * activity after a click instead.
     */
    class ChooseVipItemAdapter(data: MutableList<VipOganScanApi.Bean>?) :
        BaseQuickAdapter<VipOganScanApi.Bean, BaseViewHolder>(R.layout.choose_vip_item, data) {
        override fun convert(holder: BaseViewHolder, item: VipOganScanApi.Bean) {
            holder.setText(R.id.text, item.name)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_mechanism_scan
    }

    /**
     * The when has no branches, so every EventTo code received here is ignored.
     */
    override fun receiveEvent(event: EventTo<*>) {
        when (event.code) {
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    companion object{

        /**
         * Passes orderNum under the "orderNum" key that init reads back.
         */
        fun actionStart(context: Context, orderNum: String) {
            val intent  = Intent(context, ChooseMechanismScanActivity::class.java)
            intent.putExtra("orderNum", orderNum)
            context.startActivity(intent)
        }
    }
}
