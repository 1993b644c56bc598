/*
 * Event holding an integer code and up to two optional payloads of type T.
 */
package com.tf.selfshop.utils

class EventTo<T>(val code: Int, val data1: T? = null, val data2: T? = null)
