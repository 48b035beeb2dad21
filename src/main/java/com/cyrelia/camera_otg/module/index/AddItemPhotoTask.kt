/*
 * Registers a new photo in the view model. It adds the photo's handle and its timestamp-name key
 * to the ignore lists, puts it first in the local cache and the UI list, and starts an upload when
 * one is needed.
 */
package com.cyrelia.camera_otg.module.index

import com.cyrelia.camera_otg.module.vo.ItemPhotoList
import com.cyrelia.camera_otg.vo.PhotoVo
import com.cyrelia.framework.adapter.Status

class AddItemPhotoTask(private val photoVo: PhotoVo?, private val model: CameraOTGViewModel) {

    fun run(): PhotoVo? {
        // A null photo returns null and changes nothing.
        photoVo ?: return photoVo

        if (photoVo.handleId != 0) {
            model._ignoreHandleList.add(photoVo.handleId)
        }
        model._ignoreNameList.add("${photoVo.timestamp}\$${photoVo.fileName}")
        model._localCacheList.add(0, photoVo)

        val itemPhotoList = ItemPhotoList(true, photoVo)
        model.addUiItem(itemPhotoList, 0)
        model.setListResource(Status.SUCCESS)
        if (model.needToUpload(photoVo.handleId)) {
            model.onUploadPhoto(itemPhotoList)
        }
        return photoVo
    }
}
