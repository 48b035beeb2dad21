/*
 * Serializable holder for a temporary secret key, its id, a security token and an expiry time.
 */
package com.cyrelia.camera_otg.vo

import java.io.Serializable

/**
 * 临时token。
 */
class OSSToken : Serializable {
    /**
     * 临时密钥
     */
    var TmpSecretKey = ""
    /**
     * 临时密钥ID
     */
    var TmpSecretId = ""
    var XCosSecurityToken = ""
    /**
     * 到期时间
     */
    var ExpiredTime = 0L
}
