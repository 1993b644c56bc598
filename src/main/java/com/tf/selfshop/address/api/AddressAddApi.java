/*
 * Describes the add-address request: getApi gives the path from Urls, and the public fields hold
 * the form values sent with it. Each setter stores one value and returns the same object, so
 * AddressListActivity builds the whole request in one chain.
 */
package com.tf.selfshop.address.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 地址添加；回复为新地址 AddressListApi.Bean
 */
public class AddressAddApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getAddressAdd;
    }

    /**
     * Fields that are never set stay null; AddressListActivity sets all seven.
     */
    public String signName;
    public String signPhone;
    public String province;
    public String city;
    public String district;
    public String street;
    public String addressDetails;

    public AddressAddApi setSignName(String signName) {
        this.signName = signName;
        return this;
    }

    public AddressAddApi setSignPhone(String signPhone) {
        this.signPhone = signPhone;
        return this;
    }

    public AddressAddApi setProvince(String province) {
        this.province = province;
        return this;
    }

    public AddressAddApi setCity(String city) {
        this.city = city;
        return this;
    }

    public AddressAddApi setDistrict(String district) {
        this.district = district;
        return this;
    }

    public AddressAddApi setStreet(String street) {
        this.street = street;
        return this;
    }

    public AddressAddApi setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
        return this;
    }
}
