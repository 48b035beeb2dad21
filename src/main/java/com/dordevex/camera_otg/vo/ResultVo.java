package com.dordevex.camera_otg.vo;

import java.io.Serializable;

/**
 * 回调给js的结果：code（成功 0，失败 -1，或调用方给的状态码）、msg、data
 */
public class X implements Serializable {

    private int code;
    private String msg;
    private Object data;

    private X(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static X ok() {
        return new X(0, "success");
    }

    public static X ok(String msg) {
        return new X(0, msg);
    }

    public static X ok(int code, String msg) {
        return new X(code, msg);
    }

    public static X fail(String msg) {
        return new X(-1, msg);
    }

    public static X fail(int code, String msg) {
        return new X(code, msg);
    }

    public X putData(Object data) {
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
