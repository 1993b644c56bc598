/*
 * Loads each banner entry's image url into the holder's ImageView.
 */
package com.tf.selfshop.homepage.adapter

import com.tf.selfshop.homepage.viewmodel.HomeCarouselApi
import com.tf.selfshop.utils.ImageLoader
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/** The home banner: one ImageView per carousel entry. */
class ImageAdapter(list: List<HomeCarouselApi.ShopBean.CarouselListDTO?>) :
    BannerImageAdapter<HomeCarouselApi.ShopBean.CarouselListDTO?>(list) {
    override fun onBindView(holder: BannerImageHolder, data: HomeCarouselApi.ShopBean.CarouselListDTO?, position: Int, size: Int) {
        // A null entry passes a null url to ImageLoader instead of being skipped.
        ImageLoader.load(holder.imageView, data?.url)
    }
}
