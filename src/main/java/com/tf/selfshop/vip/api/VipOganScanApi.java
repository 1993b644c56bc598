/*
 * EasyHttp request carrying a name in a public field, set by a chaining setter. Each reply Bean
 * describes one match with id, organname, name, phone, address and parentNameAll, read through
 * getters.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

import java.util.List;

/**
 * 按名称搜索机构
 */
public class VipOganScanApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getOgan;
    }

    public String name;

    public VipOganScanApi setName(String name) {
        this.name = name;
        return this;
    }

    public static final class Bean {
        private String id;
        private String organname;
        private String name;
        private String phone;
        private String address;
        /**
         * A list of names; UIUtils.ListToStringScan takes exactly this type, joins it with " / "
         * and turns null into an empty string.
         */
        private List<String> parentNameAll;

        public String getId() {
            return id;
        }

        public String getOrganname() {
            return organname;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public List<String> getParentNameAll() {
            return parentNameAll;
        }
    }
}
