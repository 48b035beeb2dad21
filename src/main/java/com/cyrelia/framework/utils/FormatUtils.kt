/*
 * Formats a number with a fixed count of decimal places through a DecimalFormat pattern built from
 * that count.
 */
package com.cyrelia.framework.utils

import java.text.DecimalFormat

/**
 * Desc 对浮点数的格式化
 */
object FormatUtils {
    fun decimalBit(src: Double, decimalBit: Int): String {
        if (src == 0.0) return src.toString()
        // A count of 0 truncates toward zero rather than rounding, so 2.9 gives "2".
        if (decimalBit == 0) return src.toInt().toString()
        val stringBuilder = StringBuilder("0.").apply {
            repeat(decimalBit) {
                append("0")
            }
        }
        // For 3.14159 and a count of 2 the pattern is "0.00", giving "3.14".
        return DecimalFormat(stringBuilder.toString()).format(src)
    }

    fun decimalBit(src: Float, decimalBit: Int): String {
        if (decimalBit == 0) return src.toInt().toString()
        val stringBuilder = StringBuilder("0.").apply {
            repeat(decimalBit) {
                append("0")
            }
        }
        return DecimalFormat(stringBuilder.toString()).format(src)
    }
}
