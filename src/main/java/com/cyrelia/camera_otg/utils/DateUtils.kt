/*
 * Converts a date string to epoch milliseconds by trying several patterns in turn.
 */
package com.cyrelia.camera_otg.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun toTimestamp(date: String?): Long {
        if (date.isNullOrEmpty()) return Date().time

        val formats = listOf(
            "yyyy:MM:dd HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyyMMdd'T'HHmmss.S",
            "yyyyMMdd'T'HHmmss",
            "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss"
        )

        // The first pattern that parses wins, in the default locale. Null or empty input gives the
        // current time, and input that no pattern fits gives 0.
        for (format in formats) {
            try {
                val sdf = SimpleDateFormat(format, Locale.getDefault())
                return sdf.parse(date)?.time ?: 0
            } catch (_: Exception) {
                continue
            }
        }
        return 0
    }
}
