/*
 * Wraps the shared MMKV store held by AppApplication.kv in typed getters and setters, each pairing
 * a string key constant with matching encode and decode calls. Values persist across launches: a
 * show flag, user name, level, login state, token and cart count.
 */
package com.tf.selfshop.utils

import com.tf.selfshop.AppApplication

object MMKVConstant {
    const val isShow = "isShow"
    fun isShow(): Boolean? {
        return AppApplication.kv.decodeBool(isShow)
    }

    fun setShow(isShow: Boolean) {
        // The parameter shadows the key constant, so the key must be qualified with the object
        // name to reach the string rather than the Boolean.
        AppApplication.kv.encode(MMKVConstant.isShow, isShow)
    }

    const val userName = "userName"
    fun setUserName(name: String) {
        AppApplication.kv.encode(userName, name)
    }

    fun getUserName(): String? {
        return AppApplication.kv.decodeString(userName)
    }
    const val level = "level"
    fun setLevel(s: String) {
        AppApplication.kv.encode(level, s)
    }

    fun getLevel(): String? {
        return AppApplication.kv.decodeString(level)
    }

    const val isLogin = "isLogin"
    /**
     * 用户登录状态
     */
    fun isUserLoginState(): Boolean? {
        return AppApplication.kv.decodeBool(isLogin)
    }

    fun setUserLoginState(isLogin: Boolean) {
        // Qualified for the same reason as setShow: the parameter hides the key constant.
        AppApplication.kv.encode(MMKVConstant.isLogin, isLogin)
    }

    /**
     * 用户token
     */
    const val token = "token"
    fun setUserToken(tokens: String) {
        AppApplication.kv.encode(token, tokens)
    }

    fun getUserToken(): String? {
        return AppApplication.kv.decodeString(token)
    }

    const val userId = "userId"

    const val cartNum = "cart_num"
    /**
     * 购物车数量
     */
    fun getCartNum(): Int? {
        return AppApplication.kv.decodeInt(cartNum)
    }

    const val isAgreeUse = "isAgreeUse"
}
