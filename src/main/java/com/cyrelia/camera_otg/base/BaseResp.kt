package com.cyrelia.camera_otg.base

/**
 * 接口返回结果：{success, message, code, data, totalCount}。
 */
class BaseResp<T> {
    var success = false
    var message: String = ""
    var code = 0
    var data: T? = null
    var totalCount = 0
}
