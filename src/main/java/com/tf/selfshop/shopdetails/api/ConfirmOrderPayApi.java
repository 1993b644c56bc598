/*
 * Describes the order-submit request and its reply. The request is sent as a JSON body with submit
 * type, pay type, order source, address number and SKU list. The reply's only field is the order
 * content string.
 */
package com.tf.selfshop.shopdetails.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.tf.selfshop.server.Urls;

import java.util.List;

/**
 * 订单支付（提交订单）；回复里的 orderContent 交给支付宝
 */
public class ConfirmOrderPayApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Urls.getConfirmsPay;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * These field names, spelling included, are the keys in the JSON body, so renaming one changes
     * the request.
     */
    public String sumbitType;
    public String payType;
    public String orderSource;
    public String memberAddressSn;
    /**
     * Items must be converted from ConfirmOrderApi.ShopListDTO, since the two classes are
     * unrelated types.
     */
    public List<ShopListDTO> skuList;

    public ConfirmOrderPayApi setSumbitType(String sumbitType) {
        this.sumbitType = sumbitType;
        return this;
    }

    public ConfirmOrderPayApi setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public ConfirmOrderPayApi setOrderSource(String orderSource) {
        this.orderSource = orderSource;
        return this;
    }

    public ConfirmOrderPayApi setMemberAddressSn(String memberAddressSn) {
        this.memberAddressSn = memberAddressSn;
        return this;
    }

    public ConfirmOrderPayApi setSkuList(List<ShopListDTO> skuList) {
        this.skuList = skuList;
        return this;
    }

    /**
     * Unlike ConfirmOrderApi's item of the same shape, this one is not Serializable and has no
     * getters; it only feeds the JSON body.
     */
    public static final class ShopListDTO {
        private String goodsSkuSn;
        private String quantity;
        private String goodsSn;

        public ShopListDTO(String goodsSkuSn, String quantity, String goodsSn) {
            this.goodsSkuSn = goodsSkuSn;
            this.quantity = quantity;
            this.goodsSn = goodsSn;
        }
    }

    public static final class Bean {
        private String orderContent;

        public String getOrderContent() {
            return orderContent;
        }
    }
}
