package com.tf.selfshop.utils

import org.greenrobot.eventbus.EventBus

object EventBusUtil {
    fun register(subscriber: Any) {
        EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    // EventTo<Any?> (not EventTo<*>) lets callers write EventTo(code) without a type argument.
    fun sendEvent(event: EventTo<Any?>) {
        EventBus.getDefault().post(event)
    }
}
