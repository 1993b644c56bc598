/*
 * Request for one order's details; the public orderSn field is its only parameter.
 */
package com.tf.selfshop.order.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 订单详情；回复同 OrderListApi.OrderBean
 */
public class OrderDetailsApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getDetailInfo;
    }

    public String orderSn;

    /**
     * Returns this so it can be chained inside the api call.
     */
    public OrderDetailsApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }
}
