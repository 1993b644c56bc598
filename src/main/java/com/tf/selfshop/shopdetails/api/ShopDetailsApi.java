/*
 * Request for one product's details by goods number, with its path written inline, plus the reply
 * bean the product screen reads.
 */
package com.tf.selfshop.shopdetails.api;

import com.hjq.http.config.IRequestApi;

/**
 * 商品详情
 */
public class ShopDetailsApi implements IRequestApi {
    /**
     * Urls has no path for the details, so it is named here.
     */
    @Override
    public String getApi() {
        return "/app/goods/getDetails";
    }

    public String goodsSn;

    public ShopDetailsApi setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
        return this;
    }

    /**
     * goodsSkuSn here is the one SKU the product screen uses for both cart and buy.
     */
    public static final class Bean {
        private String goodsSkuSn;
        private String goodsName;
        private String price;
        private String url;

        public String getGoodsSkuSn() {
            return goodsSkuSn;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }
    }
}
