/*
 * EasyHttp request that carries an order number set through a chaining setter. Its reply Bean
 * reads back status, organid, ordernum and reviewstatus, all as strings, through getters only.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 会员订单审核详情
 */
public class ReviewDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.GET_VIP_INFO;
    }

    /**
     * Public so the request can carry it; set through setOrdernum, which returns this.
     */
    public String ordernum;

    public ReviewDetailApi setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }

    public static final class Bean {
        /**
         * "payed" or "unpaid".
         */
        private String status;
        private String organid;
        private String ordernum;
        private String reviewstatus;

        public String getStatus() {
            return status;
        }

        public String getOrganid() {
            return organid;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getReviewstatus() {
            return reviewstatus;
        }
    }
}
