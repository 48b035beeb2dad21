package com.cyrelia.framework.utils

object UnicodeUtils {
    /**
     * 字符串转换unicode
     * @param src
     * @return
     */
    fun decode(src: String): String {
        val sb = StringBuilder()
        for (element in src) {
            var str = Integer.toHexString(element.code)
            if (str.length == 2) {
                str = "00$str"
            }
            sb.append("\\u$str")
        }

        return sb.toString()
    }

    /**
     * unicode 转字符串
     * @param unicode
     * @return
     */
    fun encode(unicode: String): String {
        val sb = StringBuilder()

        val hex = unicode.split("\\\\u".toRegex())

        for (i in 1 until hex.size) {
            val index = Integer.parseInt(hex[i], 16)
            sb.append(index.toChar())
        }

        return sb.toString()
    }
}
