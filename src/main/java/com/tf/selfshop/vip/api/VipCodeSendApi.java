/*
 * Sends one phone number to Urls.getVipRecomSend. The value passed to setPhone is stored in the
 * field recomephone, and that field name is the key the request carries.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 推荐的验证
 */
public class VipCodeSendApi implements IRequestApi {

    @Override
    public String getApi() {
        return Urls.getVipRecomSend;
    }
    public static final class Bean{

    }
    public String recomephone;

    public VipCodeSendApi setPhone(String recomephone) {
        this.recomephone = recomephone;
        return this;
    }

}
