/*
 * EasyHttp request carrying id, organname and username in public fields. Each setter stores one
 * value and returns this, so all three can be set in one chained expression.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 绑定机构
 */
public class SetOrgApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.setOrg;
    }

    public String id;
    public String organname;
    public String username;

    public SetOrgApi setId(String id) {
        this.id = id;
        return this;
    }

    public SetOrgApi setOrganname(String organname) {
        this.organname = organname;
        return this;
    }

    public SetOrgApi setUsername(String username) {
        this.username = username;
        return this;
    }
}
