/*
 * Requests runtime permissions through XXPermissions and reports one granted-or-not Boolean to the
 * caller. When a denial comes with do-not-ask-again, a flag in default MMKV keyed by the joined
 * permission names separates the first such denial, which is only recorded, from the next one,
 * which clears the flag and opens the system permission page; a denial there sets the flag again.
 */
package com.cyrelia.framework.utils

import android.app.Activity
import android.util.Log
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.tencent.mmkv.MMKV

/**
 * Desc 动态的权限获取
 */
object PermissionUtils {
    private const val TAG = "PermissionUtils"

    /**
     * 申请权限
     * @param activity  用于请求权限的活动
     * @param afterAuthorize  授权结果的回调
     */
    fun requestPermission(
        permissions: List<String>,
        activity: Activity,
        checkPermission: Boolean = true,
        afterAuthorize: ((Boolean) -> Unit)? = null
    ) {
        // 检查权限是否已经授予
        if (checkPermission) {
            // With checkPermission true, an already granted set reports true at once and no
            // request is made.
            if (XXPermissions.isGranted(activity, permissions)) {
                // 已有权限，设置 allGranted 为 true
                afterAuthorize?.invoke(true)
                return
            }
        }
        // 拼接权限组
        val mRequestCodeKey = permissions.joinToString("_")
        // 发起权限申请
        XXPermissions.with(activity)
            .permission(permissions)
            .unchecked()
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // 允许所有权限时返回 true 即为用户有授予权限
                    if (allGranted) {
                        Log.d(TAG, "已授权所需权限")
                    }
                    // 回调用户授权操作
                    afterAuthorize?.invoke(allGranted)
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        // 被拒绝并选择了从此不再询问
                        val deniedBefore =
                            MMKV.defaultMMKV().getBoolean(mRequestCodeKey, false)
                        // The flag is present only if an earlier permanent denial of this same
                        // list was recorded.
                        if (deniedBefore) {
                            // 如果是被拒绝的，那么就清除掉标记
                            MMKV.defaultMMKV().remove(mRequestCodeKey)
                            // 如果一个权限被拒绝并选择了从此不再询问 且本次权限请求的 key 已经被记录 那么就表示第二次被拒绝
                            // 这时就没机会去申请权限了，只能跳转到权限设置页
                            XXPermissions.startPermissionActivity(
                                activity,
                                permissions,
                                object : OnPermissionPageCallback {
                                    override fun onGranted() {
                                        // Granting on the settings page leaves the flag cleared.
                                        afterAuthorize?.invoke(true)
                                    }

                                    override fun onDenied() {
                                        // Setting the flag again sends the next permanent denial
                                        // straight back to the settings page.
                                        MMKVUtils.saveMMKV(mRequestCodeKey to true)
                                        afterAuthorize?.invoke(false)
                                    }
                                })
                        } else {
                            // 如果代码能走这里，那么就表示权限可能是第一次被拒绝，也可能是用户屏幕手动拒绝的
                            // 因为当允许多个权限请求时（就算这个权限已经被永久拒绝），也会回调到这里来
                            // 这时我们就需要记住，防止用户选择了拒绝并不再询问
                            MMKVUtils.saveMMKV(mRequestCodeKey to true)
                            // 并把权限拒绝的结果反馈回去
                            afterAuthorize?.invoke(false)

                        }
                    } else {
                        // 仅仅只是被拒绝而已，就在这里处理被拒绝后的逻辑
                        afterAuthorize?.invoke(false)
                    }
                }
            })
    }


}
