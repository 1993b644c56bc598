/*
 * Request for a keyword search, carrying the keyword in its public field and taking its path from
 * Urls.
 */
package com.tf.selfshop.search;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 搜索；回复同 HomeApi.ShopBean
 */
public class SearchApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getSearch;
    }

    public String keyword;

    public SearchApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
