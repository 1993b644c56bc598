/*
 * Shows a medical anti-aging landing screen. init sets the title and fills a four-column grid with
 * a fixed list of eight category entries. It then shows or hides that grid depending on
 * MMKVConstant.isShow(). Clicks on the back button and three entry blocks all go through one
 * xUtils @Event handler, which either closes the screen or starts another activity. Other screens
 * open it through the companion actionStart.
 */
package com.tf.selfshop.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.selfshop.R
import com.tf.selfshop.cosmetology.viewmodel.ChooseBeauticianApi
import com.tf.selfshop.hospital.HospitalListActivity
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.utils.UIUtils

import kotlinx.android.synthetic.main.activity_medical_treatment.*

import org.xutils.view.annotation.Event

class MedicalTreatmentActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_medical_treatment
    }

    private var classAdapter: HomeClassAdapter? = null

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "医疗抗衰"
        // The data comes from a fixed local list, so the grid always holds eight cells, which
        // makes two rows of four.
        classAdapter = HomeClassAdapter(getTestChooseBeauticianData())
        recyclerview?.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        recyclerview?.adapter = classAdapter
        // The comparison with true means any other result hides the grid, including null if isShow
        // can return it.
        if (MMKVConstant.isShow() == true) {
            recyclerview.visibility = View.VISIBLE
        } else {
            recyclerview.visibility = View.GONE
        }
    }

    /**
     * Binds each ResultDTO to a home_class_item cell. The incoming list is copied into a mutable
     * list, and a null input is passed through as null.
     */
    class HomeClassAdapter(data: List<ChooseBeauticianApi.ShopBean.ResultDTO>?) : BaseQuickAdapter<ChooseBeauticianApi.ShopBean.ResultDTO, BaseViewHolder>(R.layout.home_class_item, data?.toMutableList()) {
        override fun convert(helper: BaseViewHolder, resultDTO: ChooseBeauticianApi.ShopBean.ResultDTO) {
            helper.setText(R.id.tv, resultDTO.name)
            // image is used as a drawable resource id, so it must name a real drawable or mipmap
            // resource.
            helper.getView<ImageView>(R.id.image).setImageDrawable(UIUtils.getResources().getDrawable(resultDTO.image))
            helper.getView<LinearLayout>(R.id.classify_ll).setOnClickListener {
            }
        }
    }

    // Fixed category entries; the last three reuse earlier images
    private fun getTestChooseBeauticianData(): List<ChooseBeauticianApi.ShopBean.ResultDTO>? {
        val list: MutableList<ChooseBeauticianApi.ShopBean.ResultDTO> = ArrayList()
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("眼部整形", R.mipmap.medical_treatment_class1, ""))
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("鼻部整形", R.mipmap.medical_treatment_class2, ""))
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("抗衰紧致", R.mipmap.medical_treatment_class3, ""))
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("胸部整形", R.mipmap.medical_treatment_class4, ""))
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("面部轮廓", R.mipmap.medical_treatment_class5, ""))
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("口腔齿科", R.mipmap.medical_treatment_class2, ""))
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("唇部整形", R.mipmap.medical_treatment_class3, ""))
        list.add(ChooseBeauticianApi.ShopBean.ResultDTO("激光脱毛", R.mipmap.medical_treatment_class4, ""))
        return list
    }

    /**
     * Binds these four view ids to the handler below. Because the when block covers exactly these
     * ids, each click matches one branch.
     */
    @Event(value = [R.id.chinese_ly, R.id.hospital_ly, R.id.physical_examination_center_ly, R.id.back_iv])
    private fun onClickEvent(view: View) {
        when (view.id) {
            R.id.back_iv -> {
                finish()
            }
            R.id.hospital_ly -> {
                HospitalListActivity.actionStart(this)
            }
            R.id.chinese_ly -> {
                // This branch and the one below pass the same description text and differ only in
                // the title handed to CooperateStoreActivity.
                CooperateStoreActivity.actionStart(this, "中医馆", "医疗健康抗衰是临床营养师。抗衰老医学是一门以人类健康为核心的，旨在延长人类高质量的生命及健康长寿为目标的临床医学学科体系。抗衰老医学严格遵循并应用早期溯源检测(功效、结构、分子、基因四个层面)进行有效诊断、采纳主动预防干预疗程、个性化临床诊治及动态监测衰老性功效失常、功效丧失及患病的高新生命科学技能的快速临床转化的尖端医疗学科。抗衰老医学是一种全新健康维护及健康促进新模式，具有科学性、循证性、系统性、安全性及有效性，尊重个体差异，以人为本，有的放矢的医学临床学科。")
            }
            R.id.physical_examination_center_ly -> {
                CooperateStoreActivity.actionStart(this, "体检中心", "医疗健康抗衰是临床营养师。抗衰老医学是一门以人类健康为核心的，旨在延长人类高质量的生命及健康长寿为目标的临床医学学科体系。抗衰老医学严格遵循并应用早期溯源检测(功效、结构、分子、基因四个层面)进行有效诊断、采纳主动预防干预疗程、个性化临床诊治及动态监测衰老性功效失常、功效丧失及患病的高新生命科学技能的快速临床转化的尖端医疗学科。抗衰老医学是一种全新健康维护及健康促进新模式，具有科学性、循证性、系统性、安全性及有效性，尊重个体差异，以人为本，有的放矢的医学临床学科。")
            }
        }
    }

    companion object {
        /**
         * No extras are put on the intent, so init reads nothing from it.
         */
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, MedicalTreatmentActivity::class.java))
        }
    }
}
