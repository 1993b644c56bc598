/*
 * Request that logs in with phone and code, posted by UserViewModel; its reply holds the token.
 */
package com.tf.selfshop.user.api;

import com.hjq.http.config.IRequestApi;

/**
 * 验证码登录
 */
public class CodeLoginApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/app/login/codeLogin";
    }

    public String phone;
    public String code;

    public CodeLoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CodeLoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * The token is the only field in the reply.
     */
    public static final class Bean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
