package com.cyrelia.framework.utils

object UnicodeUtils {
    /**
     * 字符串转换unicode
     * @param src
     * @return
     */
    fun encode(src: String): String {
        val sb = StringBuilder()
        for (element in src) {
            var str = Integer.toHexString(element.code)
            if (str.length < 4) {
                str = str.padStart(4, '0')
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
    fun decode(unicode: String): String {
        val sb = StringBuilder()

        val hex = unicode.split("\\\\u".toRegex())

        // Text before the first escape and after the four hex digits of each is kept as it is.
        sb.append(hex[0])
        for (i in 1 until hex.size) {
            val charCode = Integer.parseInt(hex[i].take(4), 16)
            sb.append(charCode.toChar())
            sb.append(hex[i].drop(4))
        }

        return sb.toString()
    }
}
