/*
 * Turns an album upload response into a result for a suspended caller. It resumes the caller with
 * true or false, then marks the photo item as uploaded or not and reports one finished upload to
 * the view model.
 */
package com.cyrelia.camera_otg.module.index

import android.util.Log

import com.cyrelia.camera_otg.base.BaseResp
import com.cyrelia.camera_otg.module.vo.ItemPhotoList

import io.reactivex.rxjava3.functions.Consumer

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AddAlbumPhotoCallback(
        private val continuation: Continuation<Boolean>,
        private val item: ItemPhotoList,
        private val model: CameraOTGViewModel,
) : Consumer<BaseResp<Any>> {
    override fun accept(it: BaseResp<Any>) {
        if (it.success) {
            continuation.resume(true)
            item.uploaded(true)
            model.uploadFinishOnce(true)
            return
        }
        // A code of 5001 also raises the space-lack prompt event before the caller resumes with
        // false.
        if (it.code == 5001) {//空间不足
            model._sendPromptSpaceLackEvent.value = true
            continuation.resume(false)
        } else {
            Log.d(model.tag, "[${item.id}] ddAlbumPhoto 接口更新失败1")
            continuation.resume(false)
        }
        // Both failure branches reach here, so the item is marked not uploaded and the finish is
        // still reported.
        item.uploaded(false)
        model.uploadFinishOnce(false)
    }

}
