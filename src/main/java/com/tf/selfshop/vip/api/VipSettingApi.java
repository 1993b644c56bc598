/*
 * Names only the Urls.setOrganization path. It sends no fields, and its Bean maps no response
 * data.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 商家设置
 */
public class VipSettingApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.setOrganization;
    }

    public static final class Bean{

    }
}
