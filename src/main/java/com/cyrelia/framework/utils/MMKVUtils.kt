/*
 * Wraps the default MMKV instance: one generic save dispatches on the value's runtime type, and
 * typed getters read values back with defaults.
 */
package com.cyrelia.framework.utils

import com.tencent.mmkv.MMKV

/**
 * 轻量化存取用的工具类
 */
object MMKVUtils {
    @JvmStatic
    fun <T> saveMMKV(pair: Pair<String, T>): T = pair.run {
        // A blank key skips storage, and a value of a type not listed below is not stored either,
        // yet both cases still return the value.
        if (this.first.isNotBlank()) {
            val second = this.second
            // The local copy lets each when branch smart-cast the generic value to the matching
            // encode overload.
            when (second) {
                is String -> {
                    MMKV.defaultMMKV().encode(first, second)
                }
                is Int -> {
                    MMKV.defaultMMKV().encode(first, second)
                }
                is Long -> {
                    MMKV.defaultMMKV().encode(first, second)
                }
                is Float -> {
                    MMKV.defaultMMKV().encode(first, second)
                }
                is Double -> {
                    MMKV.defaultMMKV().encode(first, second)
                }
                is Boolean -> {
                    MMKV.defaultMMKV().encode(first, second)
                }
            }
        }
        // Returning the value lets a caller save it and use it in one expression.
        this.second
    }

    fun getMMKVString(key: String, defValue:String=""): String {
        return MMKV.defaultMMKV().getString(key, defValue)!!
    }

    fun getMMKVInt(key: String, defValue:Int=0): Int {
        return MMKV.defaultMMKV().getInt(key, defValue)
    }

    fun getMMKVBoolean(key: String, defValue:Boolean=false): Boolean {
        return MMKV.defaultMMKV().getBoolean(key, defValue)
    }
}
