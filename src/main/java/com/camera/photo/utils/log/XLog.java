/*
 * Static logger: v, d, i and w pass levels 1 to 4 to print. Print drops every call until init sets
 * showLog, then joins the parts and hands them to BaseLog.printDefault with the tag.
 */
package com.camera.photo.utils.log;

/**
 * 日志工具：init 之前和关闭时都不打印
 */
public class XLog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static boolean showLog = false;
    private static String tag = "XLog";

    /**
     * @param isShowLog 是否打印日志
     * @param logTag    日志标签
     */
    public static void init(boolean isShowLog, String logTag) {
        showLog = isShowLog;
        tag = logTag;
    }

    public static void v(String... msg) {
        print(1, msg);
    }

    public static void d(String... msg) {
        print(2, msg);
    }

    public static void i(String... msg) {
        print(3, msg);
    }

    public static void w(String... msg) {
        print(4, msg);
    }

    /**
     * Several parts are joined with a space into one message.
     */
    private static void print(int type, String... msg) {
        if (!showLog) {
            return;
        }
        // A null part prints as the text null, and no parts give an empty message.
        BaseLog.printDefault(type, tag, String.join(" ", msg));
    }
}
