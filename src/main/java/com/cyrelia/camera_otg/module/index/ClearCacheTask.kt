/*
 * After a cache clear, dismisses the tagged progress, empties the list, reloads group photo names
 * and shows a completion toast.
 */
package com.cyrelia.camera_otg.module.index

import com.cyrelia.framework.adapter.Status

internal class ClearCacheTask(private val model: CameraOTGViewModel) {

    fun run() {
        model.dismissTaskProgress(model.progressTag)
        model.setListResource(Status.SUCCESS, emptyList())
        model.getGroupAllPhotoName(false)
        model.showToast("清除完成")
    }

}
