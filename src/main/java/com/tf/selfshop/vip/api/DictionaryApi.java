/*
 * EasyHttp request class whose getApi gives its endpoint path; the reply Bean exposes one term
 * name.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 字典（公司出品）
 */
public class DictionaryApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getGoOnline;
    }

    public static final class Bean {
        private String termName;

        public String getTermName() {
            return termName;
        }
    }
}
