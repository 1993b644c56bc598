package com.tf.selfshop.hospital.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 医院列表
 */
public class HospitalListApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.hospitalList;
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
