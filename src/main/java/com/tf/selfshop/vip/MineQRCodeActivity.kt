/*
 * Shows the user's invite QR code and lets the user save it or share it to WeChat. init asks
 * VipViewModel for the quick-code data, and each emission rebuilds the JSON payload, renders it
 * into qrImage and shows it in imageView. init also creates and registers the WeChat API that
 * shareWx later uses, along with a refresh receiver that onDestroy unregisters. Sharing sends
 * qrImage with a small PNG thumbnail, while saving takes a snapshot of the ly view through
 * getViewBitmap.
 */
package com.tf.selfshop.vip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.tofuls.cloudshop.app.vip.viewmodel.VipViewModel

import com.google.zxing.client.android.utils.ZXingUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tf.selfshop.R
import com.tf.selfshop.server.BaseActivity
import com.tf.selfshop.utils.Constant
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.utils.UIUtils

import java.io.ByteArrayOutputStream

import kotlinx.android.synthetic.main.activity_mine_qr_code.*

import org.xutils.view.annotation.Event

class MineQRCodeActivity : BaseActivity() {
    /**
     * Created in regToWx during init; shareWx dereferences it with !!, so sharing depends on init
     * having run first.
     */
    private var api: IWXAPI? = null
    private var wxReceiver: BroadcastReceiver? = null
    private val colorBg = Color.parseColor("#ffffffff")
    private val colorCode = Color.parseColor("#FF6308")
    var qrContent: String = ""
    /**
     * Stays null until the first quick-code emission; until then shareWx builds no thumbnail.
     */
    var qrImage: Bitmap? = null
    var vipViewModel: VipViewModel? = null
    /**
     * Edge length in pixels of the square thumbnail attached to a share.
     */
    val IMAGE_SIZE: Int = 120

    override fun init(savedInstanceState: Bundle?) {
        title_center_textview.text = "我的邀请码"
        vipViewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        name_tv.text = MMKVConstant.getUserName()
        // The request is sent before the observer is attached, which still works because LiveData
        // hands its latest value to an observer when it becomes active.
        vipViewModel?.initDataQuickCode(this)
        vipViewModel?.quickCodeApiLiveData?.observe(this, Observer {
            // Invite payload encoded into the QR code
            qrContent =
                "{\"recommendId\":\"${vipViewModel?.quickCodeApiLiveData?.value?.userId}\",\"synopsis\":\"示例是一款专门服务集团内部会员的应用，涵盖公司自研以及从世界各地严选的高品质商品，致力于为示例会员提供质美价廉的专属购物形式和贴心的服务。\",\"appType\":\"TongFu\"}"
            // The logo bitmap is decoded from resources again on every emission, and the previous
            // qrImage is simply replaced.
            qrImage = ZXingUtils.createQRCodeImage(
                qrContent,
                1500,
                2,
                colorCode,
                colorBg,
                "L",
                BitmapFactory.decodeResource(resources, R.drawable.logo_icon)
            )
            imageView.setImageBitmap(qrImage)
        })

        regToWx()
    }

    /**
     * xUtils binds this handler to the four listed view ids.
     */
    @Event(R.id.title_left_imageview, R.id.save_tv, R.id.share_tv, R.id.share_wx_tv)
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.title_left_imageview -> {
                finish()
            }
            // share_tv sends to a chat session and share_wx_tv to the timeline, through the same
            // shareWx path.
            R.id.share_tv -> {
                shareWx(false)
            }
            R.id.share_wx_tv -> shareWx(true)
            R.id.save_tv -> {
                // From Android 11 (API 30) the snapshot goes to saveImageToGallery2, and below
                // that to saveBitmap; if ly is null, both receive null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    UIUtils.saveImageToGallery2(this, getViewBitmap(ly))
                } else {
                    UIUtils.saveBitmap(getViewBitmap(ly))
                }
            }
        }
    }

    private fun shareWx(timeFlag: Boolean) {
        val imageObject = WXImageObject(qrImage)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        // Scales qrImage to 120 by 120 pixels; bmpToByteArray later recycles this copy, while
        // qrImage stays usable for later shares.
        val thumbBmp = if (qrImage == null) null else Bitmap.createScaledBitmap(
            qrImage!!,
            IMAGE_SIZE,
            IMAGE_SIZE,
            true
        )
        msg.thumbData = thumbBmp?.let { bmpToByteArray(it, true) }
        val req = SendMessageToWX.Req()
        // The transaction string only tags this request, and the current time keeps it distinct
        // between shares.
        req.transaction = "image " + System.currentTimeMillis()
        req.message = msg
        req.scene =
            if (timeFlag) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api!!.sendReq(req)
    }

    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true)
        api?.registerApp(Constant.APP_ID)
        // When WeChat broadcasts a refresh, the app registers again under the same app id; the
        // receiver is unregistered in onDestroy.
        registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    api?.registerApp(Constant.APP_ID)
                }
            }.also { wxReceiver = it }, IntentFilter(
                "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"
            )
        )
    }

    override fun onDestroy() {
        wxReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    /**
     * Takes a snapshot of a view through its drawing cache and returns null for a null view.
     */
    fun getViewBitmap(v: View?): Bitmap? {
        if (v == null) {
            return null
        }
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()
        // On API 11 and above, the view is measured at exactly its current size and laid out at
        // its current position; below that, it is measured without limits and laid out at the
        // origin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.measure(
                View.MeasureSpec.makeMeasureSpec(
                    v.width,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    v.height,
                    View.MeasureSpec.EXACTLY
                )
            )
            v.layout(
                v.x.toInt(),
                v.y.toInt(),
                v.x.toInt() + v.measuredWidth,
                v.y.toInt() + v.measuredHeight
            )
        } else {
            v.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        }
        // Copies the measured region out of the drawing cache before the cache is disabled and
        // destroyed.
        val bitmap: Bitmap =
            Bitmap.createBitmap(v.drawingCache, 0, 0, v.measuredWidth, v.measuredHeight)
        v.isDrawingCacheEnabled = false
        v.destroyDrawingCache()
        return bitmap
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_qr_code
    }

    /**
     * Encodes the bitmap as PNG, a lossless format for which the quality value 100 has no effect.
     * With needRecycle set, the source bitmap is recycled after encoding, so the caller must not
     * draw it again.
     */
    fun bmpToByteArray(
        bmp: Bitmap,
        needRecycle: Boolean
    ): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        // Closing a ByteArrayOutputStream has no further effect here, because the bytes were
        // already copied into result.
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    companion object {
        /**
         * Starts the screen without extras, because init fetches everything it shows.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, MineQRCodeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
