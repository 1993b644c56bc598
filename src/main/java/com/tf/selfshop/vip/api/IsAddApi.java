/*
 * Queries Urls.VIP_INFO_CAN_MODIFY without parameters and reads the reply's boolean data and
 * ordernum through Bean.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 获取会员是否加入过
 */
public class IsAddApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.VIP_INFO_CAN_MODIFY;
    }

    public static final class  Bean {

        /**
         * data is a primitive boolean, so if the reply leaves it out, isData returns false.
         */
        private boolean data;
        private String ordernum;

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }
    }
}
