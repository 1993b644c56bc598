/*
 * Names the direct-sale store list request; each entry in the reply carries a store name and an
 * address, which showStores displays.
 */
package com.tf.selfshop.beauty.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 直营美店门店列表
 */
public class DirectSaleStoreApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.qryDirectSaleStoreList;
    }

    public static final class Bean {
        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
