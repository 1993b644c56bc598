/*
 * Binds each category entry's name and icon, and gives its cell a click handler chosen by that
 * name.
 */
package com.tf.selfshop.homepage.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.selfshop.R
import com.tf.selfshop.beauty.BiotechnologyActivity
import com.tf.selfshop.beauty.EducationActivity
import com.tf.selfshop.beauty.HealthBeautyActivity
import com.tf.selfshop.beauty.MedicalTreatmentActivity
import com.tf.selfshop.homepage.viewmodel.HomeCarouselApi
import com.tf.selfshop.utils.ImageLoader

/** The home category grid; an entry named like one of the four beauty screens opens it. */
class HomeClassAdapter(data: List<HomeCarouselApi.ShopBean.DiamondListDTO>?) :
    BaseQuickAdapter<HomeCarouselApi.ShopBean.DiamondListDTO, BaseViewHolder>(R.layout.home_class_item, data?.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: HomeCarouselApi.ShopBean.DiamondListDTO) {
        holder.setText(R.id.tv, item.name)
        ImageLoader.load(holder.getView(R.id.image), item.url)
        // The listener is set again on every bind, so a recycled cell always acts for the entry it
        // currently shows.
        holder.getView<View>(R.id.content_ll).setOnClickListener {
            // The match is on the exact text; any other name, or a null one, leaves the tap
            // without effect.
            when (item.name) {
                "生物科技" -> BiotechnologyActivity.actionStart(it.context)
                "教育培训" -> EducationActivity.actionStart(it.context)
                "健康美容" -> HealthBeautyActivity.actionStart(it.context)
                "医疗抗衰" -> MedicalTreatmentActivity.actionStart(it.context)
            }
        }
    }
}
