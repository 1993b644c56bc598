/*
 * Names the address-list request and the shape of each entry in its reply. Entries are read-only
 * to app code: their fields are filled from the reply and exposed only through getters.
 */
package com.tf.selfshop.address.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 地址列表（第一个为默认地址）
 */
public class AddressListApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getAddressList;
    }

    /**
     * AddressListActivity shows the name, the phone and the five address parts, and passes the
     * whole entry on when an address is chosen.
     */
    public static final class Bean {
        private String sn;
        private String signName;
        private String signPhone;
        private String province;
        private String city;
        private String district;
        private String street;
        private String addressDetails;

        public String getSn() {
            return sn;
        }

        public String getSignName() {
            return signName;
        }

        public String getSignPhone() {
            return signPhone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getStreet() {
            return street;
        }

        public String getAddressDetails() {
            return addressDetails;
        }
    }
}
