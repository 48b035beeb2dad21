/*
 * Holds process-wide SingleLiveEvent channels that let screens signal upload completion, preview
 * photo counts and load-more requests for previews; two further channels carry Int values about
 * groups.
 */
package com.cyrelia.camera_otg.global

import com.cyrelia.framework.utils.SingleLiveEvent

object ActionEvent {

    /**
     * 上传完成
     */
    val uploadFinishEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val changeGroupForUploadedEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * 待上传图集数量
     */
    val changeGroupForUploadEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * 预览图片数量
     */
    val previewPhotoCount: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * 预览图片加载更多
     */
    val loadMorePreviewPhotoEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
}
