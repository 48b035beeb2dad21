/*
 * Writes each HTTP request and response to the Android debug log under the "[OkHttp]" tag,
 * indenting bodies that parse as JSON objects. intercept logs the request method, URL and body
 * before passing the request down the chain. It then logs the response code, message, encoded path
 * and any JSON body, and returns the response itself. The isPlaintext extension checks a short
 * prefix of a buffer to decide whether a body is readable text. UTF8 is the fallback charset in
 * both directions.
 */
package com.cyrelia.framework.http.interceptor

import android.util.Log
import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import org.json.JSONObject

/**
 * 日志拦截器
 */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Requests to hosts with this suffix skip all logging and go straight down the chain.
        if (request.url.host.endsWith("aliyuncs.com")) {
            return chain.proceed(request)
        }
        var requestStr: String = ""
        val requestBody = request.body
        // A request without a body logs nothing here, not even its method and URL.
        if (null != requestBody) {
            val buffer = Buffer()
            // The body is written into a separate local buffer so it can be read for logging
            // before the request proceeds.
            requestBody.writeTo(buffer)
            var charset = UTF8
            val contentType = requestBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(UTF8) ?: UTF8
            }
            // Binary bodies give an empty string, so only the method and URL are logged for them.
            requestStr = if (buffer.isPlaintext()) {
                buffer.readString(charset)
            } else {
                ""
            }
            var requestBodyStr = ""
            if (requestStr.isNotBlank()) {
                requestBodyStr += "\n"
                try {
                    // toString(2) indents with two spaces. A body that is not a JSON object, such
                    // as form data like a=1&b=2, throws and is logged as raw text instead.
                    requestBodyStr += JSONObject(requestStr).toString(2)
                } catch (e: Exception) {
                    requestBodyStr += requestStr
                }
            }
            log("--> ${request.method} ${request.url}$requestBodyStr".trimIndent())
        }
        val reqUrl = request.url.encodedPath

        val response = chain.proceed(request)
        val responseBody = response.body
        if (null != responseBody) {
            // Responses that carry no body, such as a 204 or a reply to HEAD, log only the path.
            if (!response.promisesBody()) {
                log("<-- END HTTP (${reqUrl})")
            } else {
                val source = responseBody.source()
                // This loads the whole response into the source's buffer. The read below uses
                // a clone, so the caller still receives the complete body.
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer

                var charset = UTF8
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    try {
                        charset = contentType.charset(UTF8) ?: UTF8
                    } catch (e: UnsupportedCharsetException) {
                        log("<-- END HTTP Couldn't decode the response body; charset is likely malformed.")
                        return response
                    }
                }

                var responseStr = "";

                // A declared length of 0 skips decoding, while an unknown length (-1) is still
                // decoded.
                if (buffer.isPlaintext() && responseBody.contentLength() != 0L) {
                    responseStr = buffer.clone().readString(charset)
                }

                // Only JSON bodies are logged; anything else leaves this empty
                var responseBodyStr = ""
                try {
                    // JSONObject throws on an empty string and on JSON arrays, so those responses
                    // also log only the status line.
                    responseBodyStr = JSONObject(responseStr).toString(2)
                } catch (e: Exception) {
                }
                log("<-- ${response.code} ${response.message} (${reqUrl})\n$responseBodyStr")
            }
        }
        return response
    }

    private fun log(msg: String) {
        Log.d("[OkHttp]", msg)
    }

    /**
     * Copies at most the first 64 bytes, so this buffer's own contents stay unread. It then
     * decodes up to 16 code points from the copy. Any ISO control character that is not
     * whitespace, such as a NUL byte, marks the data as binary.
     */
    private fun Buffer.isPlaintext(): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (this.size < 64) this.size else 64
            this.copyTo(prefix, 0, byteCount)
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }

    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    companion object {
        private val UTF8: Charset = Charset.forName("UTF-8")
    }
}
