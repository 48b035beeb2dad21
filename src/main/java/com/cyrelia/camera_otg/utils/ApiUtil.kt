/*
 * Turns a failed Retrofit call into a BaseResp by reading the HTTP error body as text and parsing
 * it with fastjson.
 */
package com.cyrelia.camera_otg.utils

import com.alibaba.fastjson.JSON
import com.cyrelia.camera_otg.base.BaseResp

import java.io.BufferedReader
import java.io.InputStreamReader

import retrofit2.HttpException

object ApiUtil {
    /**
     * 解析接口错误返回的信息
     */
    @JvmStatic
    fun toResp(e: Throwable): BaseResp<*>? {
        if (e is HttpException) {
            // Any throwable other than HttpException, or one with no error body, falls through to
            // null.
            e.response()?.errorBody()?.byteStream()?.let {
                val reader = BufferedReader(InputStreamReader(it))
                try {
                    val resultBuilder: StringBuilder = StringBuilder()
                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        resultBuilder.append(line)
                    }
                    val s = resultBuilder.toString()
                    // A blank body, or one that fails to read or parse, yields null, because the
                    // catch swallows the error and control reaches the final return.
                    return if (s.isBlank()) null else JSON.parseObject(s, BaseResp::class.java)
                } catch (e: java.lang.Exception) {
                } finally {
                    // Closed on every path, after a parsed body too.
                    try {
                        it.close()
                        reader.close()
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        }
        return null
    }
}
