/*
 * GET request for the user's personal data, with its path taken from Urls, and the shape of its
 * reply.
 */
package com.tf.selfshop.user.api;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

/**
 * 个人信息
 */
public class MineApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getPersonal;
    }

    /**
     * Level and its display name both come as strings; nickName is also stored locally by
     * UserViewModel.
     */
    public static final class Bean {
        private String nickName;
        private String level;
        private String levelName;

        public String getNickName() {
            return nickName;
        }

        public String getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }
    }
}
