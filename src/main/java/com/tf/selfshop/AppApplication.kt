/*
 * Sets up app-wide services when the process starts: key-value storage, view injection, toasts,
 * updates, and the HTTP client's server address and auth header.
 */
package com.tf.selfshop

import android.app.Application
import com.hjq.http.EasyConfig
import com.hjq.toast.ToastUtils
import com.tencent.mmkv.MMKV
import com.tf.selfshop.server.Urls
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.utils.UIUtils
import org.xutils.x
import update.UpdateAppUtils

class AppApplication : Application() {

    companion object {
        lateinit var kv: MMKV
    }

    override fun onCreate() {
        super.onCreate()
        // MMKV must be initialised before defaultMMKV can hand out the store that kv keeps.
        MMKV.initialize(this)
        kv = MMKV.defaultMMKV()
        x.Ext.init(this)
        ToastUtils.init(this)
        UpdateAppUtils.init(this)
        UIUtils.app = this
        // The system property lets a run or a test point the app at another server.
        EasyConfig.getInstance().setServer(System.getProperty("selfshop.server", Urls.SERVER))
        // The header is added only when a token is already stored; without one, requests go out
        // with no Authorization header.
        MMKVConstant.getUserToken()?.let { EasyConfig.getInstance().addHeader("Authorization", it) }
    }
}
