/*
 * EasyHttp request carrying one order id in vipOrderId, set through a setter that returns this for
 * chaining.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 会员订单支付宝支付；回复的 data 是支付宝订单串
 */
public class VipAliPayApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getVipAppPay;
    }

    public String vipOrderId;

    public VipAliPayApi setVipOrderId(String vipOrderId) {
        this.vipOrderId = vipOrderId;
        return this;
    }
}
