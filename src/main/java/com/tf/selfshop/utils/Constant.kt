/*
 * Holds app-wide fixed values: the WeChat app id, page sizes for paged lists, the key under which
 * search history is stored, and the agreement and privacy page links.
 */
package com.tf.selfshop.utils

object Constant {
    /**
     * 微信APPID
     */
    const val APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * 每页显示条数记录
     */
    const val pageSize = 10

    /**
     * 美女天天看每页显示条数
     */
    const val pageSizeBeauty = 20

    /**
     * 搜索记录key
     */
    const val search_history = "search_history"

    /**
     * 用户协议
     */
    const val user_service_agreement = "https://www.shop.example/yhxy"

    /**
     * 隐私政策
     */
    const val privacy_policy = "https://www.shop.example/yszc"
}
