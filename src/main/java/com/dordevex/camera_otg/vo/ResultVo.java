/*
 * Builds the reply passed back to JS: each static factory sets code and message through the
 * private constructor, and putData then attaches an optional payload and returns the same
 * instance, so a factory and putData chain in one expression.
 */
package com.dordevex.camera_otg.vo;

import java.io.Serializable;

/**
 * 回调给js的结果：code（成功 0，失败 -1，或调用方给的状态码）、msg、data
 */
public class ResultVo implements Serializable {

    private int code;
    private String msg;
    private Object data;

    private ResultVo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static ResultVo ok() {
        return new ResultVo(0, "success");
    }

    public static ResultVo ok(String msg) {
        return new ResultVo(0, msg);
    }

    /**
     * ok(int, String) and fail(int, String) build the same object; only the code the caller passes
     * tells success from failure.
     */
    public static ResultVo ok(int code, String msg) {
        return new ResultVo(code, msg);
    }

    public static ResultVo fail(String msg) {
        return new ResultVo(-1, msg);
    }

    public static ResultVo fail(int code, String msg) {
        return new ResultVo(code, msg);
    }

    public ResultVo putData(Object data) {
        this.data = data;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
