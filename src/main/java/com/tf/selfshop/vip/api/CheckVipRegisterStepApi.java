/*
 * Describes a request to Urls.checkVipRegisterStep that declares no parameters of its own and
 * reads the reply into Bean. It does not implement IRequestType, so the HTTP library's default
 * decides the body encoding.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 根据当前登陆用户检测填写会员的步骤
 */
public class CheckVipRegisterStepApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.checkVipRegisterStep;
    }

    public static final class Bean {

        /**
         * price is a double, so the amount is held in binary floating point, and a value such as
         * 0.1 cannot be stored exactly.
         */
        private double price;
        /**
         * If the reply leaves out a key, that field keeps its Java default: 0 for checkCode, 0.0
         * for price and null for the strings.
         */
        private int checkCode;
        private String msg;
        private String recommendId;
        private String vipOrderId;


        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(int checkCode) {
            this.checkCode = checkCode;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public String getVipOrderId() {
            return vipOrderId;
        }

        public void setVipOrderId(String vipOrderId) {
            this.vipOrderId = vipOrderId;
        }
    }
}
