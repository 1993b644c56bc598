/*
 * Binds confirm-order line items to the confirm_shop_item layout through BaseQuickAdapter, which
 * calls convert once per row with that row's item. Each row shows the goods name, spec value,
 * quantity prefixed with x, price prefixed with ¥, and an image loaded from the item's url.
 */
package com.tf.selfshop.shopdetails

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.selfshop.R
import com.tf.selfshop.shopdetails.api.ConfirmOrderApi
import com.tf.selfshop.utils.ImageLoader

@Suppress("UNREACHABLE_CODE")
class ConfirmAdapter(data: MutableList<ConfirmOrderApi.Bean.AppOrderItemsDTO>) :
    BaseQuickAdapter<ConfirmOrderApi.Bean.AppOrderItemsDTO, BaseViewHolder>(
        R.layout.confirm_shop_item,
        data
    ) {
    override fun convert(helper: BaseViewHolder, resultDTO: ConfirmOrderApi.Bean.AppOrderItemsDTO) {
        helper.setText(R.id.shop_name, resultDTO.goodsName)
        helper.setText(R.id.sku_name, resultDTO.specsValue)
        helper.setText(R.id.num_tv, "x" + resultDTO.number)
        // The price is appended as is, with no rounding or decimal formatting: a value that prints
        // as 12.5 shows as ¥12.5.
        helper.setText(R.id.total_price, "¥" + resultDTO.price)
        ImageLoader.load(helper.getView<ImageView>(R.id.image),resultDTO.url)
    }


}
