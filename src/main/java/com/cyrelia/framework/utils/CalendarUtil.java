package com.cyrelia.framework.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class CalendarUtil {

    /**
     * Prints sample results to the console. No other method uses it.
     */
    public static void main(String[] args) {

        Map<String, String> weekDate = CalendarUtil.getWeekDate("yyyy-MM-dd", 0);
        Map<String, String> monthDate = CalendarUtil.getMonthDate("yyyy-MM-dd", 0);

        System.out.println("本周第一天：" + weekDate.get("FIRSTDAY_OF_WEEK"));
        System.out.println("本周最后一天：" + weekDate.get("LASTDAY_OF_WEEK"));

        System.out.println("本月第一天：" + monthDate.get("FIRSTDAY_OF_MONTH"));
        System.out.println("本月最后一天：" + monthDate.get("LASTDAY_OF_MONTH"));

        System.out.println("当前日期：" + CalendarUtil.getDate("yyyy-MM-dd", 0));
        System.out.println("当前日期：" + CalendarUtil.getDate("yyyy-MM-dd"));

        System.out.println("本年：" + CalendarUtil.getYear("yyyy", 0));
        System.out.println("本月：" + CalendarUtil.getMonth("MM", 0));
        Date date = CalendarUtil.string2Date("2013年10月16日", "yyyy年MM月dd日");
        System.out.println(CalendarUtil.date2String("yyyy-MM-dd", date));
    }

    /**
     * A fresh formatter per call, because a SimpleDateFormat must not be shared between threads.
     */
    private static SimpleDateFormat sdf(String pattern) {
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        // Every format and parse here uses GMT+08, whatever the device's default zone.
        sf.setTimeZone(TimeZone.getTimeZone("GMT+08"));// 时区设置
        return sf;
    }

    /**
     * 日期转字符串
     *
     * @param pattern 格式化参数
     * @param date    日期
     * @return 字符串形式的日期
     */
    public static String date2String(String pattern, Date date) {
        // Any exception, such as an invalid pattern or a null date, is logged and gives "".
        try {
            return sdf(pattern).format(date);
        } catch (Exception e) {
            Log.e("CalendarUtil", "日期转换异常", e);
        }
        return "";
    }

    /**
     * 字符串转日期
     *
     * @param pattern 格式化参数
     * @param str     字符串形式的日期
     * @return 日期
     */
    public static Date string2Date(String str, String pattern) {
        // Only ParseException is caught: unparsable text gives null, but an invalid pattern still
        // throws.
        try {
            return sdf(pattern).parse(str);
        } catch (ParseException e) {
            Log.e("CalendarUtil", "日期转换异常", e);
        }
        return null;
    }

    /**
     * 获取某周
     *
     * @param pattern   格式化参数
     * @param addWeekly 偏移量（-1上周，0本周，1下周）
     * @return 返回本周的第一天，结束日期：FIRSTDAY_OF_WEEK，LASTDAY_OF_WEEK
     */
    public static Map<String, String> getWeekDate(String pattern, int addWeekly) {
        Map<String, String> map = new HashMap<>();

        Calendar calendar = Calendar.getInstance();
        // Weeks here run Sunday to Saturday whatever the locale, as the steps below assume.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        //判断要计算的星期数
        int weeksToAdd = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? addWeekly - 1 : addWeekly;
        calendar.add(Calendar.WEEK_OF_YEAR, weeksToAdd); // 设置星期数
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // 获得一周第一天
        map.put("FIRSTDAY_OF_WEEK", sdf(pattern).format(calendar.getTime()));// 第一天
        // One week is then added to reach the Sunday that closes the range.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); // 获取一周最后一天
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        map.put("LASTDAY_OF_WEEK", sdf(pattern).format(calendar.getTime()));// 最后一天
        return map;
    }

    /**
     * 获取某月
     *
     * @param pattern    格式化参数
     * @param addMonthly 偏移量（-1上月，0本月，1下月）
     * @return 返回本月的第一天，结束日期：FIRSTDAY_OF_MONTH，LASTDAY_OF_MONTH
     */
    public static Map<String, String> getMonthDate(String pattern, int addMonthly) {
        Map<String, String> map = new HashMap<>();
        Calendar calendar = Calendar.getInstance();

        // add clamps the day, so 31 January plus one month gives 28 or 29 February, still inside
        // the target month.
        calendar.add(Calendar.MONTH, addMonthly);
        // 设置为月初时间
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        map.put("FIRSTDAY_OF_MONTH", sdf(pattern).format(calendar.getTime()));
        // 设置为月末
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        map.put("LASTDAY_OF_MONTH", sdf(pattern).format(calendar.getTime()));
        return map;
    }

    /**
     * 获取当前时间
     *
     * @param pattern 格式化参数
     * @return 当前时间
     */
    public static String getDate(String pattern) {
        return sdf(pattern).format(new Date());
    }

    /**
     * 格式化指定时间
     *
     * @param date    时间戳
     * @param pattern 格式化参数
     * @return 格式化后的时间
     */
    public static String getDate(long date, String pattern) {
        return sdf(pattern).format(new Date(date));
    }

    /**
     * 某天日期
     *
     * @param pattern 格式化参数
     * @param addDay  距今天差值（-1昨天、0今天、1明天）
     * @return 修改时间后的时间
     */
    public static String getDate(String pattern, int addDay) {
        Calendar calendar = Calendar.getInstance();
        // Rolls over month and year, for example 31 December plus 1 gives 1 January of the next
        // year.
        calendar.add(Calendar.DAY_OF_MONTH, addDay);
        return sdf(pattern).format(calendar.getTime());
    }

    /**
     * 获取某月
     *
     * @param pattern    格式化参数
     * @param addMonthly 距离本月差值（-1上月、0本月、1下月）
     * @return 修改时间后的时间
     */
    public static String getMonth(String pattern, int addMonthly) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, addMonthly);
        return sdf(pattern).format(calendar.getTime());
    }

    /**
     * 获取某年
     *
     * @param pattern   格式化参数
     * @param addYearly 距离本年差值（-1去年、0今年、1明年）
     * @return 修改时间后的时间
     */
    public static String getYear(String pattern, int addYearly) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, addYearly);
        return sdf(pattern).format(calendar.getTime());
    }

    /**
     * 将时间转成刚刚、几分钟前、几小时前、昨天、几天前等
     *
     * @param time 时间
     * @return 字符串形式的时间
     */
    public static String friendlyTime(long time) {
        // 获取时间
        long ct = System.currentTimeMillis() - time;
        // A time in the future gives a negative value and falls through to "刚刚".
        long todaySecond = ct / 1000;

        // 31104000 s is 360 days, one "year". 2592000 s is 30 days, 172800 s is 2 days, 86400 s is
        // 1 day.
        if (todaySecond >= 31104000) {
            //年前
            return todaySecond / 31104000 + "年前";
        } else if (todaySecond >= 2592000) {
            //月前
            return todaySecond / 2592000 + "月前";
        } else if (todaySecond >= 172800) {
            //天前
            return todaySecond / 86400 + "天前";
        } else if (todaySecond >= 86400) {
            //昨天
            return "昨天";
        } else if (todaySecond >= 3600) {
            //几小时前
            return todaySecond / 3600 + "小时前";
        } else if (todaySecond >= 60) {
            //几分钟前
            return (todaySecond / 60 > 1 ? todaySecond / 60 : 1) + "分钟前";
        } else {
            //刚刚
            return "刚刚";
        }
    }

    /**
     * 将日期转成友好的时间描述
     *
     * @param date 时间
     * @return 字符串形式的时间
     */
    public static String friendlyTime(Date date) {
        // A null date throws NullPointerException.
        return friendlyTime(date.getTime());
    }

    /**
     * 将字符串形式的日期转成友好的时间描述，解析失败时返回原字符串
     *
     * @param date    时间
     * @param pattern 格式化参数
     * @return 字符串形式的时间
     */
    public static String friendlyTime(String date, String pattern) {
        // Falls back to the input string when parsing fails.
        Date d = string2Date(date, pattern);
        if (d != null) {
            return friendlyTime(d.getTime());
        }
        return date;
    }

    /**
     * 判断是不是今天
     *
     * @param text 时间
     * @return true 是今天
     */
    public static boolean isToday(String text) {
        // Works only on friendlyTime output. These three suffixes cover ages under 86400 s.
        return text.endsWith("刚刚") || text.endsWith("分钟前") || text.endsWith("小时前");
    }

    /**
     * 判断是不是昨天
     *
     * @param text 时间
     * @return true 是昨天
     */
    public static boolean isYesterday(String text) {
        // friendlyTime returns "昨天" for ages from 86400 s up to 172799 s.
        return text.endsWith("昨天");
    }

    /**
     * 系统当前时间
     *
     * @return 字符串的当前时间
     */
    public static String getNowTime() {
        return getDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 系统当前时间
     *
     * @return 字符串的当前时间
     */
    public static String getTime() {
        return getDate("HH:mm:ss");
    }

    /**
     * 获取今天零点时间戳
     */
    public static long getTodayZero() {
        // Midnight at the start of today in the device's default zone, as epoch milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }
}
