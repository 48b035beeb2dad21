/*
 * Same toast filtering and tag cancellation as the list view model, without paging. Its onApiError
 * callback takes no argument.
 */
package com.cyrelia.camera_otg.common.custom

import android.app.Application

import androidx.annotation.StringRes

import com.cyrelia.camera_otg.http.ApiGo
import com.cyrelia.camera_otg.utils.ApiUtil
import com.cyrelia.framework.base.fragment.BaseViewModel

import io.reactivex.rxjava3.functions.Consumer

/**
 * android项目中最基础的viewModel,包含提示弹框、异常处理、任务取消
 */
abstract class CustomViewModel(app: Application) : BaseViewModel(app) {

    /**
     * 弹出提示
     *
     * @param str 提示内容
     */
    protected open fun showToast(str: CharSequence? = "", @StringRes strId: Int = 0, lengthLong: Boolean = false) {
        if ((!str.isNullOrBlank()) || strId != 0) showToast(getApplication(), str, strId, lengthLong, null)
    }

    /**
     * 异常提示
     *
     * @param tag      任务
     * @param showToast 是否弹出异常提示
     * @param callback 回调
     */
    protected open fun onApiError(tag: String? = null, showToast: Boolean = true, callback: () -> Unit = {}): Consumer<in Throwable> {
        return Consumer<Throwable> {
            if (tag != null) dismissTaskProgress(tag)
            // No special text for HttpException: the message comes from toResp, or from the
            // throwable when toResp returns null.
            if (showToast) ApiUtil.toResp(it)?.run { showToast(message, lengthLong = true) }
                    ?: showToast(it.message, lengthLong = true)
            // Runs after the dismiss and the toast, whether or not a toast was requested.
            callback()
        }
    }

    /**
     * 取消任务
     */
    override fun cancelTask(tag: Any?) {
        ApiGo.getInstance().cancelTag(tag)
    }
}
