/*
 * Checks getWeekDate under a default locale whose week starts on Monday, restoring the JVM-wide
 * locale and time zone afterwards.
 */
package com.cyrelia.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** The dates of this week. */
public class CalendarUtilTest {
    @Test
    public void weekOnADeviceWhoseWeekStartsOnMonday() {
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        Locale.setDefault(Locale.GERMANY);
        // GMT+08 has no daylight saving, so the whole week is exactly seven 24-hour days.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08"));
        try {
            Map<String, String> week = CalendarUtil.getWeekDate("yyyy-MM-dd", 0);
            Date first = CalendarUtil.string2Date(week.get("FIRSTDAY_OF_WEEK"), "yyyy-MM-dd");
            Date last = CalendarUtil.string2Date(week.get("LASTDAY_OF_WEEK"), "yyyy-MM-dd");
            Calendar monday = Calendar.getInstance();
            monday.setTime(first);
            assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
            // Monday to Sunday is 6 days: 6 × 24 × 3600 × 1000 = 518,400,000 ms.
            assertEquals(6L * 24 * 3600 * 1000, last.getTime() - first.getTime());
            // Today goes through the same pattern, which drops the time of day, so it compares
            // with the week's bounds at midnight.
            Date today = CalendarUtil.string2Date(CalendarUtil.getDate("yyyy-MM-dd"), "yyyy-MM-dd");
            assertTrue(!today.before(first) && !today.after(last));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }
}
