/*
 * Uploads one photo through OSSUploadManager and hands the outcome to a waiting coroutine by
 * resuming its continuation.
 */
package com.cyrelia.camera_otg.module.index

import com.cyrelia.camera_otg.manager.OSSUploadManager
import com.cyrelia.camera_otg.module.vo.ItemPhotoList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal suspend fun uploadPhotoAndResume(
    photo: ItemPhotoList,
    continuation: Continuation<ItemPhotoList?>
) {
    // Each branch resumes exactly once: with the photo itself on success, or with null on failure.
    if (OSSUploadManager.uploadPhoto(photo)) {
        continuation.resume(photo)
    } else {
        continuation.resume(null)
    }
}
