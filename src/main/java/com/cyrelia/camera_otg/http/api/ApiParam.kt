/*
 * Builds signed request parameters: toSign merges the stored token and a millisecond timestamp
 * with the caller's fields, then adds a sign value, an MD5 of base URL, method path, sorted field
 * string and a fixed suffix.
 */
package com.cyrelia.camera_otg.http.api

import com.cyrelia.camera_otg.http.ApiGo
import com.cyrelia.framework.utils.MD5Utils
import com.cyrelia.framework.utils.MMKVUtils
import java.util.Date

object ApiParam {

    private fun getToken() = MMKVUtils.getMMKVString("token")

    private fun getTimestamp() = Date().time

    private fun getBaseParams(): Map<String, Any> {
        return mapOf("token" to getToken(), "timestamp" to getTimestamp())
    }

    /**
     * 根据key的ASCII排序 拼接成字符串
     */
    private fun sign(map: Map<String, Any>): String {
        // Example: {b=2, a=1} becomes a=1&b=2, with keys ordered by String comparison.
        return map.toList().sortedBy { it.first }.joinToString("&") { "${it.first}=${it.second}" }
    }

    /**
     * MD5签名字符串
     */
    private fun signMD5(url: String, map: Map<String, Any>): String {
        return MD5Utils.md5(url + sign(map) + "SIGN_SECRET_PLACEHOLDER")
    }

    /**
     * 签名方法<br/>
     *
     * 接收者为请求参数
     * @param method 请求方法名
     *
     * @return 返回已签名后的参数
     */
    fun toSign(params: Map<String, Any>, method: String): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map.putAll(getBaseParams())
        // Caller fields are added after the base ones, so a caller token or timestamp replaces
        // them and is signed instead.
        if (params.isNotEmpty()) map.putAll(params)
        map["sign"] = signMD5(ApiGo.getInstance().baseUrl + method, map)
        return map
    }
}
