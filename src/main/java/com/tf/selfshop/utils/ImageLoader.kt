/*
 * Loads an image from a url into an ImageView off the main thread, using the OkHttp client from
 * EasyHttp's global config. The bitmap is decoded on the callback thread and set on the main
 * thread through view.post. It is set only if the view's tag still holds the url this call stored.
 */
package com.tf.selfshop.utils

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.hjq.http.EasyConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object ImageLoader {
    fun load(view: ImageView, url: String?) {
        if (url == null) return
        // A recycled row may be bound to another url before this one arrives.
        view.tag = url
        // Clears the previous picture so a reused view shows nothing while the request is in
        // flight.
        view.setImageDrawable(null)
        EasyConfig.getInstance().client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            // A failed request leaves the view empty.
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val bitmap = response.body()!!.use { BitmapFactory.decodeStream(it.byteStream()) }
                view.post { if (view.tag == url) view.setImageBitmap(bitmap) }
            }
        })
    }
}
