/*
 * Wraps a response code, a message and an optional payload; instances come only from ok, which may
 * carry data, or from fail, whose data is always null.
 */
package com.cyrelia.camera_otg.vo

/**
 * 通用返回结果类型。
 */
class ResultVo<T> private constructor(
        var code: Int,
        var msg: String,
        var data: T?
) {
    companion object {
        @JvmStatic
        fun <T> ok(code: Int = 0, msg: String = "success", data: T? = null): ResultVo<T> {
            return ResultVo(code, msg, data)
        }

        @JvmStatic
        fun <T> fail(code: Int = -1, msg: String = "fail"): ResultVo<T> {
            return ResultVo(code, msg, null)
        }
    }
}
