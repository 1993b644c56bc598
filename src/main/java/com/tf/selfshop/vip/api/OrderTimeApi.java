/*
 * Sends a vipOrderId in a JSON body to Urls.getOrderOutTime and reads the reply into Bean. Bean
 * pairs a numeric close time with a creation time kept as the raw string the server returns.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.tf.selfshop.server.Urls;

/**
 * 根据订单获取过期时间
 */
public class OrderTimeApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Urls.getOrderOutTime;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
    public String vipOrderId;

    public OrderTimeApi setVipOrderId(String vipOrderId) {
        this.vipOrderId = vipOrderId;
        return this;
    }

    public static final class  Bean {

        /**
         * closeOrderTime is a long, so large values are not cut short as an int would cut them.
         * createtime is left unparsed, so comparing the two needs a conversion first.
         */
        private long closeOrderTime;
        private String createtime;

        public long getCloseOrderTime() {
            return closeOrderTime;
        }

        public void setCloseOrderTime(long closeOrderTime) {
            this.closeOrderTime = closeOrderTime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
