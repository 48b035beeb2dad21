package com.dordevex.compress.vo;

/**
 * What a compress call answers to JS: success, a message and, on success, the data.
 */
public class Result<T> {
    private boolean success;
    private String msg;
    private T data;

    public Result(boolean success, String msg) {
        this(success, msg, null);
    }

    public Result(boolean success, String msg, T data) {
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
