package com.tf.selfshop.hospital.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 医院列表 (replies with DirectSaleStoreApi.Bean: name and address)
 */
public class HospitalListApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.hospitalList;
    }
}
