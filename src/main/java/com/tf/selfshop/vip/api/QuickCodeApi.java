/*
 * EasyHttp request class whose getApi gives its endpoint path; the reply Bean exposes only userId.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 我的邀请码
 */
public class QuickCodeApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getQuickCode;
    }

    public static final class Bean {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
