/*
 * Pretty-prints a JSON string to the debug log between two border lines. Text starting with { or [
 * is parsed and re-indented, and any other text, or text that fails to parse, is logged as given.
 */
package com.camera.photo.utils.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json打印日志
 */
public class JsonLog {

    public static void printJson(String tag, String msg, String headString) {
        String message;
        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);  //返回格式化的json字符串，其中的数字4是缩进字符数
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }
        XLogUtil.printLine(tag, true);
        message = headString + XLog.LINE_SEPARATOR + message;
        // The head string and each line of the body are logged as separate entries with a box-edge
        // prefix, so every re-indented line keeps its own line in the log.
        String[] lines = message.split(XLog.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        XLogUtil.printLine(tag, false);
    }
}
