/*
 * Shows each home product's picture, name and price, and opens the product's details on tap.
 */
package com.tf.selfshop.homepage.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tf.selfshop.R
import com.tf.selfshop.homepage.viewmodel.HomeApi
import com.tf.selfshop.shopdetails.ShopDetailsActivity
import com.tf.selfshop.utils.ImageLoader

class HomeShopAdapter(data: MutableList<HomeApi.ShopBean.ResultDTO>) :
    BaseQuickAdapter<HomeApi.ShopBean.ResultDTO, BaseViewHolder>(R.layout.home_shop_item, data) {
    override fun convert(holder: BaseViewHolder, item: HomeApi.ShopBean.ResultDTO) {
        ImageLoader.load(holder.getView(R.id.image), item.url)
        holder.setText(R.id.shop_name, item.goodsName)
        // price is a string and is shown exactly as sent, so "12.50" reads as ¥12.50.
        holder.setText(R.id.price_tv, "¥" + item.price)
        // goodsSn tells ShopDetailsActivity which product to show.
        holder.itemView.setOnClickListener { ShopDetailsActivity.actionStart(it.context, item.goodsSn) }
    }
}
