/*
 * Sends a phone number and a code to Urls.getVerification. setPhone fills recomphone and setCode
 * fills code2, and each returns this so both calls can be chained before sending.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 推荐的验证
 */
public class VipVerificationApi implements IRequestApi {

    @Override
    public String getApi() {
        return Urls.getVerification;
    }
    public static final class Bean{

    }
    public String recomphone;
    public String code2;

    public VipVerificationApi setPhone(String recomphone) {
        this.recomphone = recomphone;
        return this;
    }

    public VipVerificationApi setCode(String code2) {
        this.code2 = code2;
        return this;
    }


}
