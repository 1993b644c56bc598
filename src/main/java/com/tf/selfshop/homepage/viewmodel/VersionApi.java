/*
 * Describes the GET request that fetches version-update information, with its path taken from
 * Urls, and the shape of its reply.
 */
package com.tf.selfshop.homepage.viewmodel;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 版本更新
 */
public class VersionApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getVersionUpdate;
    }

    /**
     * Reply fields have getters only and are filled by the reply parser; the forced-update flag is
     * kept as a string, not a boolean.
     */
    public static final class Bean {
        private String appVersion;
        /**
         * "Y" forces the update.
         */
        private String isVersionUpdate;
        private String appDownloadUrl;
        private String appDescription;

        public String getAppVersion() {
            return appVersion;
        }

        public String getIsVersionUpdate() {
            return isVersionUpdate;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        public String getAppDescription() {
            return appDescription;
        }
    }
}
