/*
 * Request that adds a SKU to the cart. Three public string fields carry the goods number, SKU
 * number and quantity, each set through a chaining setter.
 */
package com.tf.selfshop.shopdetails.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 加入购物车；回复的 data 是一句提示
 */
public class AddCartShopSkuApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getCartShopAdd;
    }

    public String goodsSn;
    public String goodsSkuSn;
    /**
     * Quantity is a string; the details screen always sends "1".
     */
    public String quantity;

    public AddCartShopSkuApi setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
        return this;
    }

    public AddCartShopSkuApi setGoodsSkuSn(String goodsSkuSn) {
        this.goodsSkuSn = goodsSkuSn;
        return this;
    }

    public AddCartShopSkuApi setQuantity(String quantity) {
        this.quantity = quantity;
        return this;
    }
}
