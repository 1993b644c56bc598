/*
 * Shows a screen with a fixed title, a four-column grid of category tiles built from a hard-coded
 * list, and header areas that lead to store screens. init does the whole setup: it wraps the list
 * from getTestChooseBeauticianData in HomeClassAdapter, attaches it with a grid layout manager,
 * then shows or hides the grid based on MMKVConstant.isShow(). Taps reach onClickEvent through the
 * xUtils @Event binding. One area opens DirectSaleStoreActivity, two open CooperateStoreActivity
 * with a title and body text, and back closes the screen.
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

class HealthBeautyActivity : BaseActivity() {
    /**
     * Holds the grid adapter created in init; it stays null until init runs.
     */
    private var classAdapter: HomeClassAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_health_beauty
    }

    /**
     * Builds eight tiles in display order, each with a label, a drawable resource ID and an empty
     * third value; the last three labels are distinct but reuse the second to fourth images.
     */
    private fun getTestChooseBeauticianData(): MutableList<ChooseBeauticianApi.ShopBean.ResultDTO> {
        val data: MutableList<ChooseBeauticianApi.ShopBean.ResultDTO> = java.util.ArrayList()
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("皮肤管理",
                R.mipmap.health_beauty_class1,
                ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("纹眉纹绣",
                R.mipmap.health_beauty_class2,
                ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("美体塑形",
                R.mipmap.health_beauty_class3,
                ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("除皱瘦脸",
                R.mipmap.health_beauty_class4,
                ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("美容SPA",
                R.mipmap.health_beauty_class5,
                ""))


        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("日常护理",
                R.mipmap.health_beauty_class2,
                ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("养发护发",
                R.mipmap.health_beauty_class3,
                ""))
        data.add(
            ChooseBeauticianApi.ShopBean.ResultDTO("中医理疗",
                R.mipmap.health_beauty_class4,
                ""))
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
        findViewById<TextView>(R.id.title_center_textview).text = "健康美容"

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
     * Only clicks from these four view IDs are routed here; a view added to the layout must also
     * be listed here for its taps to arrive.
     */
    @Event(value = [R.id.direct_sale_store_ly, R.id.cooperate_store_ly, R.id.join_store_ly, R.id.back_ly])
    private fun onClickEvent(v: View) {
        when (v.id) {
            // Opens the direct-sale screen with no arguments, unlike the two branches below, which
            // pass a title and text.
            R.id.direct_sale_store_ly -> {
                DirectSaleStoreActivity.actionStart(this)
            }
            // This branch and the next pass the same body text and differ only in the title given
            // to CooperateStoreActivity.
            R.id.cooperate_store_ly -> {
                CooperateStoreActivity.actionStart(this, "合作店",
                    "医疗健康抗衰是临床营养师。抗衰老医学是一门以人类健康为核心的，旨在延长人类高质量的生命及健康长寿为目标的临床医学学科体系。抗衰老医学严格遵循并应用早期溯源检测(功效、结构、分子、基因四个层面)进行有效诊断、采纳主动预防干预疗程、个性化临床诊治及动态监测衰老性功效失常、功效丧失及患病的高新生命科学技能的快速临床转化的尖端医疗学科。抗衰老医学是一种全新健康维护及健康促进新模式，具有科学性、循证性、系统性、安全性及有效性，尊重个体差异，以人为本，有的放矢的医学临床学科。")
            }
            R.id.join_store_ly -> {
                CooperateStoreActivity.actionStart(this, "加盟店",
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
            val intent = Intent(context, HealthBeautyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
