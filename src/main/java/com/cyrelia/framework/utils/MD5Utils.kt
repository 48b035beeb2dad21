/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, or returns the input unchanged
 * if the MD5 algorithm is unavailable.
 */
package com.cyrelia.framework.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5Utils {
    /**
     * 对字符串进行MD5加密
     * @return 加密后的字符串
     */
    fun md5(s: String): String {
        try {
            // 获取MD5加密的MessageDigest实例
            val md5 = MessageDigest.getInstance("MD5")

            // 将字符串转换为字节数组
            val bytes = s.toByteArray()

            // 使用MessageDigest进行加密
            md5.update(bytes)
            val bs = md5.digest()

            // 创建一个StringBuffer实例，用于存储加密后的字符串
            val stringBuffer = StringBuffer("")

            // 遍历加密后的字节数组，将其转换为十六进制字符串
            for (i in bs.indices) {
                // Bytes are signed, so a byte of -1 becomes 255 after adding 256.
                var tmpVal = bs[i].toInt()
                if (tmpVal < 0) {
                    tmpVal += 256
                }
                // Values below 16 get a leading zero so every byte yields two hex digits, giving a
                // 32-character result.
                if (tmpVal < 16) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(Integer.toHexString(tmpVal))
            }

            // 返回加密后的字符串
            return stringBuffer.toString()
        } catch (nsae: NoSuchAlgorithmException) {
            // 捕获NoSuchAlgorithmException异常，打印异常堆栈信息
            nsae.printStackTrace()
        }

        // 如果加密过程发生异常，返回原始字符串
        return s
    }

}
