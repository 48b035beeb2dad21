/*
 * Base activity that answers true to portraitScreen and false to mournModel, and filters toast
 * requests before they reach BaseActivity's showToast.
 */
package com.cyrelia.camera_otg.common.custom

import androidx.annotation.StringRes

import com.cyrelia.framework.base.activity.BaseActivity

/**
 * android项目中最基础的activity(不带参数)
 */
abstract class CustomActivity : BaseActivity() {

    override fun portraitScreen(): Boolean {
        return true
    }

    override fun mournModel(): Boolean {
        return false
    }

    /**
     * 弹出提示
     *
     * @param str 提示内容
     */
    protected open fun showToast(
        str: CharSequence? = "",
        @StringRes strId: Int = 0,
        lengthLong: Boolean = false
    ) {
        // A null or blank str with strId 0 shows nothing. A string resource alone passes through
        // with str "".
        if ((!str.isNullOrBlank()) || strId != 0) showToast(str, strId, lengthLong, null)
    }
}
