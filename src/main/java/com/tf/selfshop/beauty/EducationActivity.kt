/*
 * Shows a screen with a fixed title and a four-column grid of category tiles built from a
 * hard-coded list, and sends taps on its header areas to other screens. init does the whole setup:
 * it creates HomeClassAdapter over the list from getTestChooseBeauticianData, attaches it with a
 * grid layout manager, then shows or hides the grid based on MMKVConstant.isShow(). Taps reach
 * onClickEvent through the xUtils @Event binding, which either opens CooperateStoreActivity with a
 * title and body text or closes the screen.
 */
package com.tf.selfshop.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.selfshop.R
import com.tf.selfshop.cosmetology.viewmodel.ChooseBeauticianApi
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.utils.UIUtils
import com.tf.selfshop.view.MaxRecyclerView
import org.xutils.view.annotation.Event

class EducationActivity : BaseActivity() {
    /**
     * Holds the grid adapter created in init; it stays null until init runs.
     */
    private var classAdapter: HomeClassAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_education
    }

    /**
     * Builds eight tiles in display order, each with a label, a drawable resource ID and an empty
     * third value; the last three entries repeat the second to fourth, so the grid shows them
     * again as separate cells.
     */
    private fun getTestChooseBeauticianData(): MutableList<ChooseBeauticianApi.ShopBean.ResultDTO> {
        val data: MutableList<ChooseBeauticianApi.ShopBean.ResultDTO> = java.util.ArrayList()
        data.add(ChooseBeauticianApi.ShopBean.ResultDTO("美妆入门", R.mipmap.education_class1, ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("美甲美睫",
                R.mipmap.education_class2,
                ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("形象设计",
                R.mipmap.education_class3,
                ""))
        data.add(ChooseBeauticianApi.ShopBean.ResultDTO("美容SPA", R.mipmap.education_class4, ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("中医养生",
                R.mipmap.education_class5,
                ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("美甲美睫",
                R.mipmap.education_class2,
                ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("形象设计",
                R.mipmap.education_class3,
                ""))
        data.add(ChooseBeauticianApi.ShopBean.ResultDTO("美容SPA", R.mipmap.education_class4, ""))
        return data
    }


    /**
     * Binds each entry to one home_class_item cell: the name goes to the text view, and the image
     * resource ID is turned into a drawable through UIUtils resources.
     */
    class HomeClassAdapter(data: MutableList<ChooseBeauticianApi.ShopBean.ResultDTO>) :
        BaseQuickAdapter<ChooseBeauticianApi.ShopBean.ResultDTO, BaseViewHolder>(R.layout.home_class_item,
            data) {
        override fun convert(
            helper: BaseViewHolder,
            resultDTO: ChooseBeauticianApi.ShopBean.ResultDTO
        ) {
            helper.setText(R.id.tv, resultDTO.name)
            helper.getView<ImageView>(R.id.image)
                .setImageDrawable(UIUtils.getResources().getDrawable(resultDTO.image))
            helper.getView<LinearLayout>(R.id.image_item_layout).setOnClickListener {
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = "教育培训"

        classAdapter = HomeClassAdapter(getTestChooseBeauticianData())


        // Four columns, scrolling vertically, not reversed; the eight entries fill exactly two
        // rows.
        val layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        findViewById<MaxRecyclerView>(R.id.recyclerview)?.layoutManager = layoutManager
        findViewById<MaxRecyclerView>(R.id.recyclerview)?.adapter = classAdapter


        // Only a true result shows the grid; any other result sets GONE, so the grid also gives up
        // its layout space.
        if (MMKVConstant.isShow() == true) {
            findViewById<MaxRecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
        } else {
            findViewById<MaxRecyclerView>(R.id.recyclerview).visibility = View.GONE
        }
    }

    /**
     * Only clicks from these three view IDs are routed here; a view added to the layout must also
     * be listed here for its taps to arrive.
     */
    @Event(value = [R.id.attract_investment_ly, R.id.school_ly, R.id.back_ly])
    private fun onClickEvent(v: View) {
        when (v.id) {
            // Both branches pass the same body text and differ only in the title given to
            // CooperateStoreActivity.
            R.id.school_ly -> {
                CooperateStoreActivity.actionStart(this, "校企合作",
                    "医疗健康抗衰是临床营养师。抗衰老医学是一门以人类健康为核心的，旨在延长人类高质量的生命及健康长寿为目标的临床医学学科体系。抗衰老医学严格遵循并应用早期溯源检测(功效、结构、分子、基因四个层面)进行有效诊断、采纳主动预防干预疗程、个性化临床诊治及动态监测衰老性功效失常、功效丧失及患病的高新生命科学技能的快速临床转化的尖端医疗学科。抗衰老医学是一种全新健康维护及健康促进新模式，具有科学性、循证性、系统性、安全性及有效性，尊重个体差异，以人为本，有的放矢的医学临床学科。")
            }
            R.id.attract_investment_ly -> {
                CooperateStoreActivity.actionStart(this, "加盟招商",
                    "医疗健康抗衰是临床营养师。抗衰老医学是一门以人类健康为核心的，旨在延长人类高质量的生命及健康长寿为目标的临床医学学科体系。抗衰老医学严格遵循并应用早期溯源检测(功效、结构、分子、基因四个层面)进行有效诊断、采纳主动预防干预疗程、个性化临床诊治及动态监测衰老性功效失常、功效丧失及患病的高新生命科学技能的快速临床转化的尖端医疗学科。抗衰老医学是一种全新健康维护及健康促进新模式，具有科学性、循证性、系统性、安全性及有效性，尊重个体差异，以人为本，有的放矢的医学临床学科。")
            }

            R.id.back_ly -> {
                finish()
            }
        }
    }

    /**
     * Entry point used by other screens; it puts no extras in the intent, since this screen builds
     * all its content itself.
     */
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, EducationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
