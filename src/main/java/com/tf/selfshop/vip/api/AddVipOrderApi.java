/*
 * Asks Urls.addVipOrder to create an order record, sending recommendId in a JSON body. The Bean
 * holds the vipOrderId that comes back, the same kind of id that OrderTimeApi.setVipOrderId
 * accepts.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.tf.selfshop.server.Urls;

/**
 * 生成订单记录
 */
public class AddVipOrderApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Urls.addVipOrder;
    }

    /**
     * This request uses a JSON body, where AddVipApi uses form encoding.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public String recommendId;

    public AddVipOrderApi setRecommendId(String recommendId) {
        this.recommendId = recommendId;
        return this;
    }

    public static final class Bean{

        private String vipOrderId;

        public String getVipOrderId() {
            return vipOrderId;
        }

        public void setVipOrderId(String vipOrderId) {
            this.vipOrderId = vipOrderId;
        }
    }
}
