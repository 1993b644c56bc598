/*
 * EasyHttp request carrying a recommender id in a public field, set through a setter that returns
 * this for chaining.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 推荐人所在机构；回复同 VipOganScanApi.Bean
 */
public class OrgInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getOrgInfo;
    }

    public String recommendId;

    public OrgInfoApi setRecommendId(String recommendId) {
        this.recommendId = recommendId;
        return this;
    }
}
