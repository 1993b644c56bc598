/*
 * EasyHttp request class whose getApi gives its endpoint path; each reply Bean exposes only a
 * price as a double.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 会员套餐
 */
public class VipFindAllApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getVipFindAll;
    }

    public static final class Bean {
        private double price;

        public double getPrice() {
            return price;
        }
    }
}
