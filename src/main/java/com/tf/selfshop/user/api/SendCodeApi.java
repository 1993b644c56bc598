package com.tf.selfshop.user.api;

import com.hjq.http.config.IRequestApi;

/**
 * 发送登录验证码
 */
public class SendCodeApi implements IRequestApi {
    /**
     * Urls has no path for code login, so it is named here.
     */
    @Override
    public String getApi() {
        return "/app/login/sendCode";
    }

    public String phone;

    public SendCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
