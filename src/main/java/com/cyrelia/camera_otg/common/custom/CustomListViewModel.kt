/*
 * Base list view model that keeps a page counter, inserts items and republishes the list as
 * SUCCESS, and shows filtered toasts through the application context. onApiError builds an RxJava
 * consumer that dismisses the tagged progress, chooses the toast text and then runs the callback.
 * cancelTask drops requests by tag through the shared ApiGo instance.
 */
package com.cyrelia.camera_otg.common.custom

import android.app.Application

import androidx.annotation.StringRes

import com.cyrelia.camera_otg.http.ApiGo
import com.cyrelia.camera_otg.utils.ApiUtil
import com.cyrelia.framework.adapter.Status
import com.cyrelia.framework.base.fragment.BaseListViewModel
import com.cyrelia.framework.vo.UIItem

import io.reactivex.rxjava3.functions.Consumer

import retrofit2.HttpException

/**
 * 列表页ViewModel,包含当前页数、提示弹框、异常处理、任务取消
 */
abstract class CustomListViewModel<T : UIItem>(app: Application) : BaseListViewModel(app) {

    /**
     * 当前页数
     */
    var curPage: Int = 0

    /**
     * 插入一条数据（index为-1时追加）并刷新列表
     */
    fun addData(item: T, index: Int = -1) {
        addUiItem(item, index)
        // The list is republished after every insert; with the default index of -1 the item is
        // appended.
        setListResource(Status.SUCCESS)
    }

    /**
     * 弹出提示
     *
     * @param str 提示内容
     */
    open fun showToast(
        str: CharSequence? = "",
        @StringRes strId: Int = 0,
        lengthLong: Boolean = false
    ) {
        if ((!str.isNullOrBlank()) || strId != 0) showToast(getApplication(), str, strId, lengthLong, null)
    }

    /**
     * 网络请求失败后的响应
     *
     * @param tag      任务
     * @param showToast 是否弹出异常提示
     * @param callback 回调
     */
    protected open fun onApiError(tag: String? = null, showToast: Boolean = true, callback: (Throwable) -> Unit = {}): Consumer<in Throwable> {
        return Consumer<Throwable> {
            // The progress is dismissed before the toast and the callback, even when showToast is
            // false.
            tag?.apply { dismissTaskProgress(tag) }
            if (showToast) {
                // An HTTP failure shows its code and reason phrase, for example "HTTP 404 Not
                // Found", in the short duration.
                if (it is HttpException) showToast("HTTP ${it.code()} ${it.message()}")
                else {
                    // Other errors show the parsed response message when toResp is non-null,
                    // otherwise the throwable's message. Blank text is dropped by showToast.
                    ApiUtil.toResp(it)?.apply {
                        showToast(ApiUtil.toResp(it)?.message, lengthLong = true)
                    } ?: showToast(it.message, lengthLong = true)
                }
            }
            // The callback receives the throwable on every path.
            callback(it)
        }
    }

    /**
     * 取消任务
     *
     * @param tag 任务
     */
    override fun cancelTask(tag: Any?) {
        ApiGo.getInstance().cancelTag(tag)
    }
}
