/*
 * Request for the order list filtered by the public status field, plus the row bean shared by the
 * list and details screens.
 */
package com.tf.selfshop.order.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 订单列表
 */
public class OrderListApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getAllOrder;
    }

    /**
     * 0 all, 1 to pay, 2 to receive, 3 completed, 4 after-sales.
     */
    public int status;

    /**
     * OrderActivity passes the tab index straight through, so tab order and status codes must stay
     * aligned.
     */
    public OrderListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * All four fields are strings, the amount included, and screens show it with a prefix rather
     * than formatting it.
     */
    public static final class OrderBean {
        private String orderSn;
        private String statusName;
        private String payableAmount;
        private String goodsName;

        public String getOrderSn() {
            return orderSn;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getPayableAmount() {
            return payableAmount;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
