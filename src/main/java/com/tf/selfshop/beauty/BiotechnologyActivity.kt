/*
 * Shows a screen with a title, a four-column grid of eight fixed category tiles and two entries
 * that open CooperateStoreActivity with a title and a long description. init sets the title,
 * builds the grid adapter from a getter that creates a new list on every read, and shows or hides
 * the grid by the value of MMKVConstant.isShow(). Clicks on the close button and the two entries
 * reach onClickEvent through the xUtils @Event annotation. Other screens open it with the
 * companion's actionStart.
 */
package com.tf.selfshop.beauty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.selfshop.R
import com.tf.selfshop.cosmetology.viewmodel.ChooseBeauticianApi.ShopBean
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.utils.UIUtils

import kotlinx.android.synthetic.main.activity_biotechnology.*

import org.xutils.view.annotation.Event

class BiotechnologyActivity : BaseActivity() {
    /**
     * Assigned in init; reading it before init runs throws UninitializedPropertyAccessException.
     */
    private lateinit var classAdapter: HomeClassAdapter

    override fun getLayoutId(): Int = R.layout.activity_biotechnology

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "生物科技"
        classAdapter = HomeClassAdapter(testChooseBeauticianData)
        // A span count of 4 in vertical orientation lays the eight tiles out as two rows of four.
        recyclerview?.layoutManager = GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false)
        recyclerview?.adapter = classAdapter
        // isShow() may give null, and the elvis operator turns that into false, so the grid is
        // visible only when it returns true.
        if (MMKVConstant.isShow() ?: false) {
            recyclerview.visibility = View.VISIBLE
        } else {
            recyclerview.visibility = View.GONE
        }

    }

    /**
     * Each read builds a fresh list of eight entries: a display name, a mipmap resource id that
     * convert later loads as the tile image, and an empty third argument.
     */
    private val testChooseBeauticianData: List<ShopBean.ResultDTO>
        private get() {
            val classBeanList: MutableList<ShopBean.ResultDTO> = ArrayList()
            classBeanList.add(ShopBean.ResultDTO("口服营养食品", R.mipmap.sw1, ""))
            classBeanList.add(ShopBean.ResultDTO("洗护产品", R.mipmap.sw2, ""))
            classBeanList.add(ShopBean.ResultDTO("面部套盒", R.mipmap.sw3, ""))
            classBeanList.add(ShopBean.ResultDTO("面部家居", R.mipmap.sw4, ""))
            classBeanList.add(ShopBean.ResultDTO("药浴系列", R.mipmap.sw5, ""))
            classBeanList.add(ShopBean.ResultDTO("艾灸护理", R.mipmap.sw6, ""))
            classBeanList.add(ShopBean.ResultDTO("身体套盒", R.mipmap.sw7, ""))
            classBeanList.add(ShopBean.ResultDTO("身体家居", R.mipmap.sw8, ""))
            return classBeanList
        }

    /**
     * toMutableList gives the adapter its own mutable copy of the list passed in.
     */
    class HomeClassAdapter(data: List<ShopBean.ResultDTO>) : BaseQuickAdapter<ShopBean.ResultDTO, BaseViewHolder>(R.layout.home_class_item, data.toMutableList()) {
        /**
         * Called for each bound tile, so a recycled view has its text and image reset from the
         * current item.
         */
        override fun convert(helper: BaseViewHolder, resultDTO: ShopBean.ResultDTO) {
            helper.setText(R.id.tv, resultDTO.name)
            helper.getView<ImageView>(R.id.image).setImageDrawable(UIUtils.getResources().getDrawable(resultDTO.image))
            val contentLl = helper.getView<LinearLayout>(R.id.content_ll)
            contentLl.setOnClickListener {  }
        }

    }

    /**
     * Only the three ids in this array reach the handler; an id added here without a matching when
     * branch does nothing.
     */
    @Event(value = [R.id.close_ibt, R.id.research_institute_ly, R.id.other_ly])
    private fun onClickEvent(view: View) {
        when (view.id) {
            R.id.close_ibt -> finish()
            // Both entries pass the same description text and differ only in the title.
            R.id.research_institute_ly -> CooperateStoreActivity.actionStart(
                this,
                "研究院", "医疗健康抗衰是临床营养师。抗衰老医学是一门以人类健康为核心的，旨在延长人类高质量的生命及健康长寿为目标的临床医学学科体系。抗衰老医学严格遵循并应用早期溯源检测(功效、结构、分子、基因四个层面)进行有效诊断、采纳主动预防干预疗程、个性化临床诊治及动态监测衰老性功效失常、功效丧失及患病的高新生命科学技能的快速临床转化的尖端医疗学科。抗衰老医学是一种全新健康维护及健康促进新模式，具有科学性、循证性、系统性、安全性及有效性，尊重个体差异，以人为本，有的放矢的医学临床学科。"
            )
            R.id.other_ly -> CooperateStoreActivity.actionStart(
                this,
                "其他货源", "医疗健康抗衰是临床营养师。抗衰老医学是一门以人类健康为核心的，旨在延长人类高质量的生命及健康长寿为目标的临床医学学科体系。抗衰老医学严格遵循并应用早期溯源检测(功效、结构、分子、基因四个层面)进行有效诊断、采纳主动预防干预疗程、个性化临床诊治及动态监测衰老性功效失常、功效丧失及患病的高新生命科学技能的快速临床转化的尖端医疗学科。抗衰老医学是一种全新健康维护及健康促进新模式，具有科学性、循证性、系统性、安全性及有效性，尊重个体差异，以人为本，有的放矢的医学临床学科。"
            )
        }
    }


    companion object {
        /**
         * No extras are put on the intent; everything the screen shows is set up in init.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, BiotechnologyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
